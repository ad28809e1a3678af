/*
 * Binds one place row in a location history list to a LocationItem and a set of text and
 * visibility variables. The row shows a title, address, phone, a child address area, a POI type
 * label, a start-or-end button with its icon, and a preview map. Each setter stores its value,
 * sets a dirty bit and requests a rebind; executeBindings takes the bits and recomputes and writes
 * only the affected values. Five ClickHandler objects report clicks by source id, and
 * _internalCallbackOnAction routes each id to the adapter or the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.history.ui.HistoryLocationSelectViewModel;
import app.history.ui.LocationHistoryAdapter;
import app.history.ui.MapImageLoader;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.resources.ColorRes;
import app.resources.Drawables;
import app.resources.StringResourceIds;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import callback.ClickHandler;
import com.kakao.wheel.domain.model.LocationItem;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;

/**
 * Implements the action callback itself, so every ClickHandler built in the constructor reports
 * back here with its source id.
 */
public class PoiItemBinding extends LocationItemBindingBase implements ClickHandler.ActionCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views are found by view id instead of binding tag and placed in slots 14 to 17 of the
     * 18-slot array; executeBindings writes none of them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.left_space, 16);
        sViewsWithIds.put(ViewIds.map_wrapper, 17);
        sViewsWithIds.put(ViewIds.divider, 15);
        sViewsWithIds.put(ViewIds.icon, 14);
    }
    /**
     * Pending work bits, one per variable: 0x1 item, 0x2 poiTypeText, 0x4 isStart, 0x8
     * addressText, 0x10 adapter, 0x20 position, 0x40 vGapVisible, 0x80 phoneText, 0x200
     * childAddressText, 0x400 barVisible, 0x800 vInfoVisible, 0x1000 isExpanded, 0x2000 viewModel,
     * plus 0x4000 for a full rebind. Accessed only under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    @SuppressWarnings("unused")
    private final ClickListener childRootClickListener;
    @NonNull
    @SuppressWarnings("unused")
    private final ClickListener itemRootClickListener;
    @NonNull
    @SuppressWarnings("unused")
    private final ClickListener itemRootLongClickListener;
    @NonNull
    @SuppressWarnings("unused")
    private final ClickListener previewMapListener;
    @NonNull
    @SuppressWarnings("unused")
    private final ClickListener setDestinationClickListener;

    public PoiItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 to 13 are the tagged views cleared below, and 14 to 17 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Slots are passed in the base constructor's parameter order, not in slot order, so any change
     * to the layout or to the base parameters must keep each index with its parameter.
     */
    private PoiItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[13]
                , (android.view.View) bindings[15]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.Space) bindings[16]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[11]
                , (android.widget.LinearLayout) bindings[7]
        );
        // All bits set at first; invalidateAll at the end replaces this with 0x4000 alone.
        this.mDirtyFlags = 0xffffffffffffffffL;


        // The fourteen tagged views have their tags cleared after mapping; the four views found by
        // id need none.
        this.address.setTag(null);
        this.bar.setTag(null);
        this.btnSetDestination.setTag(null);
        this.childAddress.setTag(null);
        this.childRoot.setTag(null);
        this.container.setTag(null);
        this.curLocationLoading.setTag(null);
        this.itemRoot.setTag(null);
        this.phone.setTag(null);
        this.previewMap.setTag(null);
        this.title.setTag(null);
        this.tvPoiType.setTag(null);
        this.vGap.setTag(null);
        this.vInfo.setTag(null);
        setRootTag(root);
        // listeners
        this.previewMapListener = new ClickHandler(this, 5);
        this.itemRootClickListener = new ClickHandler(this, 1);
        this.childRootClickListener = new ClickHandler(this, 4);
        this.setDestinationClickListener = new ClickHandler(this, 3);
        this.itemRootLongClickListener = new ClickHandler(this, 2);
        // Leaves only 0x4000 set, so the first pass recomputes every value and attaches the
        // listeners.
        invalidateAll();
    }

    /**
     * Routes an event by source id. Id 1 calls the adapter's toggleExpand with the bound position.
     * Ids 2 to 5 call requestHistoryEdit, onSelectLocation(item), onHideSoftInputRequested and
     * onSelectMap(item) on the view model. A case is skipped only when its target is null.
     */
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // localize variables for thread safety
        // item
        final LocationItem item = this.mItem;
        // viewModel
        final HistoryLocationSelectViewModel viewModel = this.mViewModel;
        // position
        final Integer position = this.mPosition;
        // adapter
        final LocationHistoryAdapter adapter = this.mAdapter;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        adapterJavaLangObjectNull = (adapter) != (null);




        // The ids are tested in separate ifs, but each value matches at most one test, so ids 1 to
        // 5 run one branch and any other id runs none.
        if (sourceId == 1) {


            if (adapterJavaLangObjectNull) {

                // position is a boxed Integer passed on without a null check.
                adapter.toggleExpand(position);
            }
        }
        if (sourceId == 4) {


            if (viewModelJavaLangObjectNull) {

                viewModel.onHideSoftInputRequested();
            }
        }
        if (sourceId == 3) {


            if (viewModelJavaLangObjectNull) {

                // item is passed even when null; only the view model is checked.
                viewModel.onSelectLocation(item);
            }
        }
        if (sourceId == 2) {


            if (viewModelJavaLangObjectNull) {

                viewModel.requestHistoryEdit();
            }
        }
        if (sourceId == 5) {


            if (viewModelJavaLangObjectNull) {

                viewModel.onSelectMap(item);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the constructor's all-ones value, means a rebind is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock: a setter that runs during this pass sets its bit again
        // and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so every view in this pass uses the same values
        // even if a setter runs meanwhile.
        final java.lang.Boolean value = this.mIsExpanded;
        final java.lang.String value_1 = this.mPoiTypeText;
        final java.lang.Boolean value_2 = this.mIsStart;
        final java.lang.String value_3 = this.mAddressText;
        final java.lang.Boolean value_4 = this.mVGapVisible;
        final java.lang.String value_5 = this.mPhoneText;
        final java.lang.String value_6 = this.mChildAddressText;
        final com.kakao.wheel.domain.model.LocationItem item = this.mItem;
        final java.lang.Boolean value_7 = this.mBarVisible;
        final java.lang.Boolean value_8 = this.mVInfoVisible;
        long androidxDatabindingViewDataBindingSafeUnboxValue1 = 0;
        long androidxDatabindingViewDataBindingSafeUnboxValue = 0;

        java.lang.String kakaoWheelDomainModelLocationItemGetTitle1 = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxValue1View1 = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxValue1View11 = null;
        int valueViewBindingsColorWhiteAndroidxDatabindingViewDataBindingViewGetColorFromResourceContainerAppResourcesColorResGray050Value = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEmptyPoiTypeText = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsStartValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyAddressText = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVGapVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyPhoneText2 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxJavaLangObjectNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyChildAddressText = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBarVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVInfoVisible = false;

        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxValue2View1 = null;

        java.lang.String androidxDatabindingViewDataBindingSafeUnboxValue2View1GetResourcesGetStringStringResourceIdsStart = null;

        // Each mask pairs one variable's bit with 0x4000, so a value is recomputed when that
        // variable changed or a full rebind is pending. For example, a lone setItem leaves flags
        // 0x1, so only the title and map are refreshed.
        if ((dirtyFlags & 0x4001L) != 0) {
            // A null item leaves the title null, so the title text is cleared.
            if(item != null) {
                kakaoWheelDomainModelLocationItemGetTitle1 = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            // True only for text that is neither null nor empty; a null or "" poiTypeText hides
            // tvPoiType.
            androidxDatabindingViewDataBindingSafeUnboxIsEmptyPoiTypeText = !android.text.TextUtils.isEmpty(value_1);
        }
        if ((dirtyFlags & 0x4004L) != 0) {
            // safeUnbox maps a null Boolean to false, so an unset isStart takes every end branch
            // below.
            androidxDatabindingViewDataBindingSafeUnboxIsStartValue = androidx.databinding.ViewDataBinding.safeUnbox(value_2);
            if((dirtyFlags & 0x4004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsStartValue) {
                        dirtyFlags |= 0x1540000L;
                }
                else {
                        dirtyFlags |= 0xAA0000L;
                }
            }
            // Both longs hold 1 for start and 0 for end and choose four resources: the button
            // text, the button's content description, the small start or end icon for
            // curLocationLoading, and the preview map's content description.
            androidxDatabindingViewDataBindingSafeUnboxValue1 = androidxDatabindingViewDataBindingSafeUnboxIsStartValue ? 1 : 0;
            androidxDatabindingViewDataBindingSafeUnboxValue = androidxDatabindingViewDataBindingSafeUnboxIsStartValue ? 1 : 0;

            if (androidxDatabindingViewDataBindingSafeUnboxValue1 != 0) {
                androidxDatabindingViewDataBindingSafeUnboxValue1View11 = this.btnSetDestination.getResources().getString(StringResourceIds.start);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxValue1View11 = this.btnSetDestination.getResources().getString(StringResourceIds.end);
            }
            if (androidxDatabindingViewDataBindingSafeUnboxValue1 != 0) {
                androidxDatabindingViewDataBindingSafeUnboxValue1View1 = this.btnSetDestination.getResources().getString(StringResourceIds.set_start_location_button);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxValue1View1 = this.btnSetDestination.getResources().getString(StringResourceIds.set_end_location_button);
            }
            if (androidxDatabindingViewDataBindingSafeUnboxValue != 0) {
                // The drawable is resolved through AppCompatResources with curLocationLoading's
                // context.
                androidxDatabindingViewDataBindingSafeUnboxValue2View1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.curLocationLoading.getContext(), Drawables.ic_start_small);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxValue2View1 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.curLocationLoading.getContext(), Drawables.ic_end_small);
            }
            if (androidxDatabindingViewDataBindingSafeUnboxValue != 0) {
                androidxDatabindingViewDataBindingSafeUnboxValue2View1GetResourcesGetStringStringResourceIdsStart = this.previewMap.getResources().getString(StringResourceIds.accessibility_set_origin_map);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxValue2View1GetResourcesGetStringStringResourceIdsStart =  this.previewMap.getResources().getString(StringResourceIds.accessibility_set_destination_map);
            }
        }
        if ((dirtyFlags & 0x4008L) != 0) {
            // Same rule as the POI type: the address is shown only when it has text.
            androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyAddressText = !android.text.TextUtils.isEmpty(value_3);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            // A null vGapVisible, barVisible or vInfoVisible unboxes to false.
            androidxDatabindingViewDataBindingSafeUnboxVGapVisible = androidx.databinding.ViewDataBinding.safeUnbox(value_4);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyPhoneText2 = !android.text.TextUtils.isEmpty(value_5);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyChildAddressText = !android.text.TextUtils.isEmpty(value_6);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxBarVisible = androidx.databinding.ViewDataBinding.safeUnbox(value_7);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxVInfoVisible = androidx.databinding.ViewDataBinding.safeUnbox(value_8);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            // isExpanded, with null as false, decides both childRoot's visibility and the
            // container background: gray_050 when expanded, white otherwise.
            androidxDatabindingViewDataBindingSafeUnboxJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(value);
            if((dirtyFlags & 0x5000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxJavaLangObjectNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if (androidxDatabindingViewDataBindingSafeUnboxJavaLangObjectNull) {
                valueViewBindingsColorWhiteAndroidxDatabindingViewDataBindingViewGetColorFromResourceContainerAppResourcesColorResGray050Value = androidx.databinding.ViewDataBinding.getColorFromResource(container, ColorRes.gray_050);
            } else {
                valueViewBindingsColorWhiteAndroidxDatabindingViewDataBindingViewGetColorFromResourceContainerAppResourcesColorResGray050Value = androidx.databinding.ViewDataBinding.getColorFromResource(container, ColorRes.white);
            }
        }
        // Views are written only after all values are computed, and each block uses the same mask
        // as its computation, so a view is written only when its value was recomputed.
        if ((dirtyFlags & 0x4008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, value_3);
            app.binding.BindingAdaptersKt.viewVisible(this.address, androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyAddressText);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            app.binding.BindingAdaptersKt.viewVisible(this.bar, androidxDatabindingViewDataBindingSafeUnboxBarVisible);
        }
        if ((dirtyFlags & 0x4004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSetDestination, androidxDatabindingViewDataBindingSafeUnboxValue1View11);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.curLocationLoading, androidxDatabindingViewDataBindingSafeUnboxValue2View1);

            // Both content descriptions are set only under this SDK check, while the text and
            // drawable above are set without it.
            if(getBuildSdkInt() >= 4) {
                this.btnSetDestination.setContentDescription(androidxDatabindingViewDataBindingSafeUnboxValue1View1);
                this.previewMap.setContentDescription(androidxDatabindingViewDataBindingSafeUnboxValue2View1GetResourcesGetStringStringResourceIdsStart);
            }

        }
        // Listeners are attached only on a full rebind; later variable changes leave them in
        // place.
        if ((dirtyFlags & 0x4000L) != 0) {

            app.binding.BindingAdaptersKt.onClickFiltered(this.btnSetDestination, this.setDestinationClickListener);
            app.binding.BindingAdaptersKt.onClickFiltered(this.childRoot, this.childRootClickListener);
            app.binding.BindingAdaptersKt.onClickFiltered(this.itemRoot, this.itemRootClickListener);
            // itemRoot gets both a filtered click listener (id 1) and a long click listener (id
            // 2).
            app.binding.BindingAdaptersKt.onLongClick(this.itemRoot, this.itemRootLongClickListener);
            app.binding.BindingAdaptersKt.onClickFiltered(this.previewMap, this.previewMapListener);
        }
        if ((dirtyFlags & 0x4200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.childAddress, value_6);
            app.binding.BindingAdaptersKt.viewVisible(this.childAddress, androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyChildAddressText);
        }
        if ((dirtyFlags & 0x5000L) != 0) {

            app.binding.BindingAdaptersKt.viewVisible(this.childRoot, androidxDatabindingViewDataBindingSafeUnboxJavaLangObjectNull);
            // The color int is turned into a drawable before it is set as the container
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(valueViewBindingsColorWhiteAndroidxDatabindingViewDataBindingViewGetColorFromResourceContainerAppResourcesColorResGray050Value));
        }
        if ((dirtyFlags & 0x4080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, value_5);
            BindingAdaptersKt.viewVisible(this.phone, androidxDatabindingViewDataBindingSafeUnboxJavaLangStringIsEmptyPhoneText2);
        }
        if ((dirtyFlags & 0x4001L) != 0) {

            // The map image is loaded from the whole item, null included, whenever the item bit or
            // a full rebind is set.
            MapImageLoader.loadMapImage(this.previewMap, item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, kakaoWheelDomainModelLocationItemGetTitle1);
        }
        if ((dirtyFlags & 0x4002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoiType, value_1);
            app.binding.BindingAdaptersKt.viewVisible(this.tvPoiType, androidxDatabindingViewDataBindingSafeUnboxIsEmptyPoiTypeText);
        }
        if ((dirtyFlags & 0x4040L) != 0) {

            app.binding.BindingAdaptersKt.viewVisible(this.vGap, androidxDatabindingViewDataBindingSafeUnboxVGapVisible);
        }
        if ((dirtyFlags & 0x4800L) != 0) {

            app.binding.BindingAdaptersKt.viewVisible(this.vInfo, androidxDatabindingViewDataBindingSafeUnboxVInfoVisible);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces, rather than adds to, any pending bits; the 0x4000 masks still cover
                // every variable.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public void setAdapter(@Nullable LocationHistoryAdapter Adapter) {
        // Bit 0x10 is in no executeBindings mask; the adapter is read only when an event arrives.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }
    @Override
    public void setAddressText(@Nullable java.lang.String AddressText) {
        this.mAddressText = AddressText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.addressText);
        super.requestRebind();
    }
    @Override
    public void setBarVisible(@Nullable java.lang.Boolean BarVisible) {
        this.mBarVisible = BarVisible;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.barVisible);
        super.requestRebind();
    }
    @Override
    public void setChildAddressText(@Nullable java.lang.String ChildAddressText) {
        this.mChildAddressText = ChildAddressText;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingIds.childAddressText);
        super.requestRebind();
    }
    @Override
    public void setIsExpanded(@Nullable java.lang.Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BindingIds.isExpanded);
        super.requestRebind();
    }
    @Override
    public void setIsStart(@Nullable java.lang.Boolean IsStart) {
        // Bit 0x4 recomputes the button text, icon and both content descriptions together.
        this.mIsStart = IsStart;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.isStart);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable LocationItem Item) {
        // Bit 0x1 refreshes the title and the preview map image.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }
    @Override
    public void setLocationViewModel(@Nullable LocationSearchViewModel LocationViewModel) {
        // Only stores the field: no dirty bit is set, no change is notified and no rebind is
        // requested.
        this.mLocationViewModel = LocationViewModel;
    }
    @Override
    public void setPhoneText(@Nullable java.lang.String PhoneText) {
        this.mPhoneText = PhoneText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.phoneText);
        super.requestRebind();
    }
    @Override
    public void setPoiTypeText(@Nullable java.lang.String PoiTypeText) {
        this.mPoiTypeText = PoiTypeText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.poiTypeText);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Bit 0x20 affects no view; position is read only when the item root is clicked.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.position);
        super.requestRebind();
    }
    @Override
    public void setVGapVisible(@Nullable java.lang.Boolean VGapVisible) {
        this.mVGapVisible = VGapVisible;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.vGapVisible);
        super.requestRebind();
    }
    @Override
    public void setVInfoVisible(@Nullable java.lang.Boolean VInfoVisible) {
        this.mVInfoVisible = VInfoVisible;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BindingIds.vInfoVisible);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.item == variableId) {
            setItem((LocationItem) variable);
        }
        else if (BindingIds.poiTypeText == variableId) {
            setPoiTypeText((java.lang.String) variable);
        }
        else if (BindingIds.isStart == variableId) {
            setIsStart((java.lang.Boolean) variable);
        }
        else if (BindingIds.addressText == variableId) {
            setAddressText((java.lang.String) variable);
        }
        else if (BindingIds.adapter == variableId) {
            setAdapter((LocationHistoryAdapter) variable);
        }
        else if (BindingIds.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BindingIds.vGapVisible == variableId) {
            setVGapVisible((java.lang.Boolean) variable);
        }
        else if (BindingIds.phoneText == variableId) {
            setPhoneText((java.lang.String) variable);
        }
        else if (BindingIds.locationViewModel == variableId) {
            setLocationViewModel((LocationSearchViewModel) variable);
        }
        else if (BindingIds.childAddressText == variableId) {
            setChildAddressText((java.lang.String) variable);
        }
        else if (BindingIds.barVisible == variableId) {
            setBarVisible((java.lang.Boolean) variable);
        }
        else if (BindingIds.vInfoVisible == variableId) {
            setVInfoVisible((java.lang.Boolean) variable);
        }
        else if (BindingIds.isExpanded == variableId) {
            setIsExpanded((java.lang.Boolean) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((HistoryLocationSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HistoryLocationSelectViewModel ViewModel) {
        // Bit 0x2000 is in no executeBindings mask; the view model is only used by the click
        // callback.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
