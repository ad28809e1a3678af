/*
 * Data binding for the splash promotion layout, which has one image. setViewModel stores the view
 * model, sets bit 1 and requests a rebind. executeBindings then loads the view model's splash
 * image into the image view. Nothing is observed, so only setViewModel and invalidateAll trigger
 * updates.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ride2.BindingIds;
import splash.SplashBindingAdapters;
import splash.SplashPromotionViewModel;

public class SplashImageBinding
  extends FragmentSplashPromotionBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds = null;
  // dirty bits: 1 = view model, 2 = invalidate all
  private long mDirtyFlags = -1L;
  private final LinearLayout mboundView0;
  
  public SplashImageBinding(DataBindingComponent bindingComponent, View root)
  {
    // 2 views are mapped: the root at index 0 and the image at index 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
  }
  
  private SplashImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 0 observed fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0, (ImageView)bindings[1]);
    this.image.setTag(null);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Snapshot and clear under the lock, so a setViewModel during binding schedules a fresh
      // pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    SplashPromotionViewModel localViewModel = this.viewModel;
    // Mask 3 covers the view model bit and the invalidate-all bit.
    long viewModelDirty = dirtyFlags & 3L;
    // With no view model, the image is loaded with 0.
    int splashImage = viewModelDirty != 0L && localViewModel != null ? localViewModel.getSplashImage() : 0;
    if (viewModelDirty != 0L) {
      SplashBindingAdapters.loadSplashImage(this.image, splashImage);
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean bool;
    // Only the view model id is accepted; other ids return false.
    if (BindingIds.viewModel == variableId)
    {
      setViewModel((SplashPromotionViewModel)variable);
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public void setViewModel(SplashPromotionViewModel viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }
}
