package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.main.UnpaidViewModel;
import app.ride2.LayoutIds;

/**
 * Data binding for fragment_unpaid. A subclass supplies setViewModel and the binding logic.
 */
public abstract class UnpaidBinding
  extends ViewDataBinding
{
  public final TextView cardName;
  public final TextView paymentRepay;
  public final Toolbar toolbar;
  protected UnpaidViewModel viewModel;
  
  /**
   * paramInt is passed to ViewDataBinding as the count of observed fields.
   */
  protected UnpaidBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, Toolbar paramToolbar)
  {
    super(paramObject, paramView, paramInt);
    this.cardName = paramTextView1;
    this.paymentRepay = paramTextView2;
    this.toolbar = paramToolbar;
  }
  
  public static UnpaidBinding bind(View paramView)
  {
    // The default component is fetched and discarded. A null component is what gets passed on.
    DataBindingUtil.getDefaultComponent();
    return bind(paramView, null);
  }
  
  @Deprecated
  public static UnpaidBinding bind(View paramView, Object paramObject)
  {
    // The binding is resolved by the layout id fragment_unpaid, so the view must come from that
    // layout.
    return (UnpaidBinding)ViewDataBinding.bind(paramObject, paramView, LayoutIds.fragment_unpaid);
  }
  
  public static UnpaidBinding inflate(LayoutInflater paramLayoutInflater)
  {
    DataBindingUtil.getDefaultComponent();
    return inflate(paramLayoutInflater, null);
  }
  
  public static UnpaidBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    DataBindingUtil.getDefaultComponent();
    // z true needs a non-null paramViewGroup to attach to.
    return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, null);
  }
  
  @Deprecated
  public static UnpaidBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, Object paramObject)
  {
    return (UnpaidBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, LayoutIds.fragment_unpaid, paramViewGroup, paramBoolean, paramObject);
  }
  
  @Deprecated
  public static UnpaidBinding inflate(LayoutInflater paramLayoutInflater, Object paramObject)
  {
    // Inflates with no parent and without attaching.
    return (UnpaidBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, LayoutIds.fragment_unpaid, null, false, paramObject);
  }
  
  public UnpaidViewModel getViewModel()
  {
    return this.viewModel;
  }
  
  public abstract void setViewModel(UnpaidViewModel paramUnpaidViewModel);
}
