/*
 * Abstract data binding base for the fragment_unpaid layout. It holds the card name, repay text
 * and toolbar views plus a view model. Its static bind and inflate methods create the concrete
 * binding through ViewDataBinding using that layout id. Subclasses supply setViewModel.
 */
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

public abstract class UnpaidBinding
  extends ViewDataBinding
{
  public final TextView cardName;
  public final TextView paymentRepay;
  public final Toolbar toolbar;
  protected UnpaidViewModel viewModel;
  
  /**
   * localFieldCount is passed to ViewDataBinding as the count of observed fields.
   */
  protected UnpaidBinding(Object bindingComponent, View view, int localFieldCount, TextView cardName, TextView paymentRepay, Toolbar toolbar)
  {
    super(bindingComponent, view, localFieldCount);
    this.cardName = cardName;
    this.paymentRepay = paymentRepay;
    this.toolbar = toolbar;
  }
  
  public static UnpaidBinding bind(View view)
  {
    // The default component's result is discarded, and null is passed on as the binding component.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  
  @Deprecated
  public static UnpaidBinding bind(View view, Object bindingComponent)
  {
    // The result is cast, so the layout id must map to an UnpaidBinding subclass.
    return (UnpaidBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_unpaid);
  }
  
  public static UnpaidBinding inflate(LayoutInflater inflater)
  {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, null);
  }
  
  public static UnpaidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    DataBindingUtil.getDefaultComponent();
    // attachToParent true needs a non-null parent to attach to.
    return inflate(inflater, parent, attachToParent, null);
  }
  
  @Deprecated
  public static UnpaidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent)
  {
    return (UnpaidBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_unpaid, parent, attachToParent, bindingComponent);
  }
  
  @Deprecated
  public static UnpaidBinding inflate(LayoutInflater inflater, Object bindingComponent)
  {
    return (UnpaidBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_unpaid, null, false, bindingComponent);
  }
  
  public UnpaidViewModel getViewModel()
  {
    return this.viewModel;
  }
  
  public abstract void setViewModel(UnpaidViewModel viewModel);
}
