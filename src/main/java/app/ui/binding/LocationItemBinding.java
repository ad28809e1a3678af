/*
 * Binds one row of a location search result list: title, address and child-address text, phone and
 * category, a section header, a map preview and a set-start or set-end button. Twelve setters each
 * store a value, OR one bit into mDirtyFlags and request a rebind. No input is observed, so only
 * setter calls or invalidateAll cause work. executeBindings takes and clears the bits and derives
 * strings, drawables and visibilities for the dirty groups, recording branch bits as it goes. It
 * then updates only the views those groups feed. Button and map clicks go to the
 * LocationSearchViewModel, and a click on the row container toggles expansion in the
 * SearchResultAdapter.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.binding.listener.AgreementClickListener;
import app.binding.listener.ClickHandler;
import app.history.ui.LocationSearchViewModel;
import app.history.ui.SearchResultAdapter;
import app.history.ui.MapImageLoader;
import app.resources.ColorRes;
import app.resources.Drawables;
import app.resources.StringResourceIds;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

import com.kakao.wheel.domain.model.LocationItem;

@SuppressWarnings("unchecked")
public class LocationItemBinding extends SearchResultItemBinding implements ClickHandler.ActionCallback, AgreementClickListener.ClickActionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views carry an id but no bound expression. mapBindings puts them in slots 17 to
        // 19, after the bound views in slots 0 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.divider, 17);
        sViewsWithIds.put(ViewIds.left_space, 18);
        sViewsWithIds.put(ViewIds.map_wrapper, 19);
    }

    // Forwards the click to the bound search view model's hideKeyboard()
    public static class HideKeyboardListener implements ClickListener {
        /**
         * Points at the view model from the most recent setValue. onAction calls it directly, so
         * an instance is only handed out while this is non-null.
         */
        private LocationSearchViewModel value;

        @Override
        public void onAction() {
            value.hideKeyboard();
        }

        /**
         * Returns null for a null view model, so the click target gets no handler instead of one
         * with nothing to call.
         */
        public HideKeyboardListener setValue(LocationSearchViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }

    /**
     * All ones until the constructor's invalidateAll narrows it to the full-rebind bit 0x1000.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final View.OnClickListener mCallback11;
    @NonNull
    private final ClickListener mCallback12;
    @NonNull
    private final ClickListener mCallback10;
    /**
     * Created the first time a view model is bound and then reused; each rebind only changes the
     * view model it points at.
     */
    private HideKeyboardListener mAndroidxDatabindingOnClickValueCallback1;

    public LocationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: seventeen bound views plus the three id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private LocationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because every input is a plain value. This is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[12]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[16]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.Space) bindings[18]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[14]
                , (android.widget.LinearLayout) bindings[10]
        );
        this.address.setTag(null);
        this.bar.setTag(null);
        this.btnSetDestination.setTag(null);
        this.childAddress.setTag(null);
        this.childRoot.setTag(null);
        this.container.setTag(null);
        this.curLocationLoading.setTag(null);
        this.header.setTag(null);
        this.headerLine.setTag(null);
        this.itemContainer.setTag(null);
        this.itemRoot.setTag(null);
        this.phone.setTag(null);
        this.previewMap.setTag(null);
        this.title.setTag(null);
        this.tvPoiType.setTag(null);
        this.vGap.setTag(null);
        this.vInfo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new ClickHandler(this, 3);
        this.mCallback11 = new AgreementClickListener(this, 1);
        mCallback10 = new ClickHandler(this, 2);
        // Marks everything dirty, so the first executeBindings sets every view and attaches all
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 alone matches every mask in executeBindings, so no other bit is needed.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown id. A value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BindingIds.item == variableId) {
            setItem((LocationItem) variable);
        } else if (BindingIds.titleText == variableId) {
            setTitleText((java.lang.CharSequence) variable);
        } else if (BindingIds.isStart == variableId) {
            setIsStart((java.lang.Boolean) variable);
        } else if (BindingIds.addressText == variableId) {
            setAddressText((java.lang.CharSequence) variable);
        } else if (BindingIds.adapter == variableId) {
            setAdapter((SearchResultAdapter) variable);
        } else if (BindingIds.isExpand == variableId) {
            setIsExpand((java.lang.Boolean) variable);
        } else if (BindingIds.position == variableId) {
            setPosition((java.lang.Integer) variable);
        } else if (BindingIds.isHeader == variableId) {
            setIsHeader((java.lang.Boolean) variable);
        } else if (BindingIds.childAddressText == variableId) {
            setChildAddressText((java.lang.CharSequence) variable);
        } else if (BindingIds.vInfoVisible == variableId) {
            setVInfoVisible((java.lang.Boolean) variable);
        } else if (BindingIds.searchViewModel == variableId) {
            setSearchViewModel((LocationSearchViewModel) variable);
        } else if (BindingIds.isAddress == variableId) {
            setIsAddress((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable LocationItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setTitleText(@Nullable java.lang.CharSequence TitleText) {
        this.titleText = TitleText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.titleText);
        super.requestRebind();
    }

    @Override
    public void setIsStart(@Nullable java.lang.Boolean IsStart) {
        this.isStart = IsStart;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.isStart);
        super.requestRebind();
    }

    @Override
    public void setAddressText(@Nullable java.lang.CharSequence AddressText) {
        this.addressText = AddressText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.addressText);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable SearchResultAdapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    public void setIsExpand(@Nullable java.lang.Boolean IsExpand) {
        this.isExpand = IsExpand;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.isExpand);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized (this) {
            // The position bit 0x40 and the adapter bit 0x10 appear in no mask in executeBindings.
            // Both values are read only when the row container is clicked.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.position);
        super.requestRebind();
    }

    @Override
    public void setIsHeader(@Nullable java.lang.Boolean IsHeader) {
        this.isHeader = IsHeader;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.isHeader);
        super.requestRebind();
    }

    @Override
    public void setChildAddressText(@Nullable java.lang.CharSequence ChildAddressText) {
        this.childAddressText = ChildAddressText;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.childAddressText);
        super.requestRebind();
    }

    @Override
    public void setVInfoVisible(@Nullable java.lang.Boolean VInfoVisible) {
        this.vInfoVisible = VInfoVisible;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingIds.vInfoVisible);
        super.requestRebind();
    }

    @Override
    public void setSearchViewModel(@Nullable LocationSearchViewModel SearchViewModel) {
        this.searchViewModel = SearchViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.searchViewModel);
        super.requestRebind();
    }

    @Override
    public void setIsAddress(@Nullable java.lang.Boolean IsAddress) {
        this.isAddress = IsAddress;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BindingIds.isAddress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no local fields are registered, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out under the lock, so a setter that runs during this pass
            // sets bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Dirty bits 0x1..0x800 follow the setters above; 0x1000 means a full rebind.
        // Higher bits record which branch of a conditional expression was taken.
        LocationItem item = this.item;
        java.lang.CharSequence titleText = this.titleText;
        java.lang.Boolean isStart = this.isStart;
        java.lang.CharSequence addressText = this.addressText;
        java.lang.Boolean isExpand = this.isExpand;
        java.lang.Boolean isHeader = this.isHeader;
        java.lang.CharSequence childAddressText = this.childAddressText;
        java.lang.Boolean vInfoVisible = this.vInfoVisible;
        LocationSearchViewModel searchViewModel = this.searchViewModel;
        java.lang.Boolean isAddress = this.isAddress;
        boolean defaultVisible = false;

        java.lang.String itemPhone;
        java.lang.String itemCategory;
        boolean viewModelItemCategoryNotEmpty;
        // The item group runs for item or a full rebind. A null item leaves phone and category
        // null, which then count as empty text.
        if ((dirtyFlags & 0x1001L) != 0) {
            if (item != null) {
                itemPhone = item.getPhone();
                itemCategory = item.getCategory();
            } else {
                itemPhone = null;
                itemCategory = null;
            }
            // A non-empty category records branch bit 0x4000, and only that bit enables the phone
            // check further down. An empty category records 0x2000.
            boolean itemCategoryEmpty = TextUtils.isEmpty(itemCategory);
            viewModelItemCategoryNotEmpty = !itemCategoryEmpty;
            if ((dirtyFlags & 0x1001L) != 0) {
                if (!itemCategoryEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            itemPhone = null;
            itemCategory = null;
            viewModelItemCategoryNotEmpty = false;
        }

        java.lang.String viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString;
        java.lang.String viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString1;
        Drawable viewModelIsStartBooleanTrueJavaLangObjectViewBtnSetDestinationGetContextGetDrawableViewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString;
        java.lang.String viewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString1;
        if ((dirtyFlags & 0x1004L) != 0) {
            // safeUnbox turns a null isStart into false, so an unset value shows the end label,
            // the end icon and the destination descriptions.
            boolean viewModelIsStartUnboxBooleanBooleanFalse = safeUnbox(isStart);
            if ((dirtyFlags & 0x1004L) != 0) {
                dirtyFlags |= viewModelIsStartUnboxBooleanBooleanFalse ? 290455552L : 145227776L;
            }
            viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString = viewModelIsStartUnboxBooleanBooleanFalse
                    ? btnSetDestination.getResources().getString(StringResourceIds.start)
                    : btnSetDestination.getResources().getString(StringResourceIds.end);
            viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString1 = btnSetDestination.getResources()
                    .getString(viewModelIsStartUnboxBooleanBooleanFalse ? StringResourceIds.set_start_location_button : StringResourceIds.set_end_location_button);
            if (viewModelIsStartUnboxBooleanBooleanFalse) {
                // The drawable is loaded with the context of curLocationLoading, the ImageView it
                // is later set on.
                viewModelIsStartBooleanTrueJavaLangObjectViewBtnSetDestinationGetContextGetDrawableViewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString = AppCompatResources.getDrawable(curLocationLoading.getContext(), Drawables.ic_start_small);
            } else {
                viewModelIsStartBooleanTrueJavaLangObjectViewBtnSetDestinationGetContextGetDrawableViewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString = AppCompatResources.getDrawable(curLocationLoading.getContext(), Drawables.ic_end_small);
            }
            viewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString1 = previewMap.getResources()
                    .getString(viewModelIsStartUnboxBooleanBooleanFalse ? StringResourceIds.accessibility_set_origin_map : StringResourceIds.accessibility_set_destination_map);
        } else {
            viewModelIsStartBooleanTrueJavaLangObjectViewBtnSetDestinationGetContextGetDrawableViewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString = null;
            viewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString1 = null;
            viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString = null;
            viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString1 = null;
        }

        int viewContainerColorSafeUnboxIsExpandColorGray050ColorWhite;
        boolean isExpandSafeUnbox;
        if ((dirtyFlags & 0x1020L) != 0) {
            // A null isExpand becomes false, which gives a white background and a hidden
            // childRoot. True gives gray_050 and shows childRoot.
            isExpandSafeUnbox = safeUnbox(isExpand);
            if ((dirtyFlags & 0x1020L) != 0) {
                dirtyFlags |= isExpandSafeUnbox ? 65536L : 32768L;
            }
            viewContainerColorSafeUnboxIsExpandColorGray050ColorWhite = getColorFromResource(container, isExpandSafeUnbox ? ColorRes.gray_050 : ColorRes.white);
        } else {
            isExpandSafeUnbox = false;
            viewContainerColorSafeUnboxIsExpandColorGray050ColorWhite = 0;
        }

        boolean isHeaderSafeUnbox;
        if ((dirtyFlags & 0x1080L) != 0) {
            isHeaderSafeUnbox = safeUnbox(isHeader);
        } else {
            isHeaderSafeUnbox = false;
        }

        boolean childAddressNotEmpty;
        if ((dirtyFlags & 0x1300L) != 0) {
            // A non-empty child address records branch bit 0x40000, otherwise 0x20000. The 0x20000
            // branch decides how vInfoVisibleValue is read below.
            boolean childAddressEmpty = TextUtils.isEmpty(childAddressText);
            childAddressNotEmpty = !childAddressEmpty;
            if ((dirtyFlags & 0x1300L) != 0) {
                if (!childAddressEmpty) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            childAddressNotEmpty = false;
        }
        // Unboxed only when vInfoVisible changed or on a full rebind; otherwise it stays false.
        boolean vInfoVisibleSafeUnbox = (dirtyFlags & 0x1200L) != 0 ? safeUnbox(vInfoVisible) : false;

        HideKeyboardListener searchViewModelHideKeyboardAndroidxDatabindingOnClickValueCallback;
        // With no search view model, the listener stays null and childRoot is given a null click
        // handler.
        if ((dirtyFlags & 0x1400L) != 0 && searchViewModel != null) {
            if (mAndroidxDatabindingOnClickValueCallback1 == null) {
                mAndroidxDatabindingOnClickValueCallback1 = new HideKeyboardListener();
            }
            searchViewModelHideKeyboardAndroidxDatabindingOnClickValueCallback = mAndroidxDatabindingOnClickValueCallback1.setValue(searchViewModel);
        } else {
            searchViewModelHideKeyboardAndroidxDatabindingOnClickValueCallback = null;
        }

        boolean viewModelIsAddressUnboxBooleanBooleanFalse;
        java.lang.String viewModelIsAddressBooleanTrueJavaLangObjectStringViewHeaderGetResourcesGetString;
        // isAddress true records 0x4000000 and false records 0x2000000. Only the false branch
        // enables the addressText emptiness check below.
        if ((dirtyFlags & 0x1808L) != 0) {
            viewModelIsAddressUnboxBooleanBooleanFalse = safeUnbox(isAddress);
            if ((dirtyFlags & 0x1808L) != 0) {
                if (viewModelIsAddressUnboxBooleanBooleanFalse) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x1800L) != 0) {
                dirtyFlags |= viewModelIsAddressUnboxBooleanBooleanFalse ? 1073741824L : 536870912L;
            }
            // The header title is chosen only when isAddress changed or on a full rebind. If only
            // addressText changed, it stays null, but the header is not touched in that case.
            if ((dirtyFlags & 0x1800L) != 0) {
                if (viewModelIsAddressUnboxBooleanBooleanFalse) {
                    viewModelIsAddressBooleanTrueJavaLangObjectStringViewHeaderGetResourcesGetString = header.getResources().getString(StringResourceIds.search_adapter_title_address_result);
                } else {
                    viewModelIsAddressBooleanTrueJavaLangObjectStringViewHeaderGetResourcesGetString = header.getResources().getString(StringResourceIds.search_adapter_title_location_result);
                }
            } else {
                viewModelIsAddressBooleanTrueJavaLangObjectStringViewHeaderGetResourcesGetString = null;
            }
        } else {
            viewModelIsAddressBooleanTrueJavaLangObjectStringViewHeaderGetResourcesGetString = null;
            viewModelIsAddressUnboxBooleanBooleanFalse = false;
        }

        // Phone emptiness is checked only when the category was present (0x4000). Otherwise it
        // stays false, which is all barVisible needs.
        boolean viewModelItemPhoneNotEmpty = (dirtyFlags & 0x4000L) != 0 ? !TextUtils.isEmpty(itemPhone) : false;
        boolean addressTextEmpty = (dirtyFlags & 0x2000000L) != 0 ? TextUtils.isEmpty(addressText) : false;
        // When the child address is empty (0x20000), vInfoVisible is read directly, so vGap
        // follows it even if only childAddressText changed. Otherwise the value from the 0x1200
        // step is used.
        boolean vInfoVisibleValue = (dirtyFlags & 0x20000L) != 0 ? safeUnbox(vInfoVisible) : vInfoVisibleSafeUnbox;

        long itemDirtyFlags = dirtyFlags & 0x1001L;
        boolean barVisible;
        if (itemDirtyFlags != 0) {
            // The bar is shown only when both category and phone have text. For example, category
            // "Cafe" with an empty phone gives false and hides the bar.
            barVisible = !viewModelItemCategoryNotEmpty ? false : viewModelItemPhoneNotEmpty;
        } else {
            barVisible = false;
        }
        long childAddressDirtyFlags = dirtyFlags & 0x1300L;
        // vGap is shown when the child address has text or the info view is visible. For example,
        // an empty child address with vInfoVisible true shows it, and both empty or false hide it.
        boolean vGapVisible = childAddressDirtyFlags != 0 ? (childAddressNotEmpty ? true : vInfoVisibleValue) : false;
        long addressDirtyFlags = dirtyFlags & 0x1808L;
        // The address is shown only for a non-address result with non-empty addressText. isAddress
        // true hides it whatever the text is, and isAddress false with empty text also gives
        // false.
        boolean visibleAddress = addressDirtyFlags != 0
                ? !(viewModelIsAddressUnboxBooleanBooleanFalse ? true : addressTextEmpty)
                : defaultVisible;

        if ((dirtyFlags & 0x1008L) != 0) {
            TextViewBindingAdapter.setText(this.address, addressText);
        }
        if (addressDirtyFlags != 0) {
            BindingAdaptersKt.viewVisible(this.address, visibleAddress);
        }
        if (itemDirtyFlags != 0) {
            BindingAdaptersKt.viewVisible(this.bar, barVisible);
            TextViewBindingAdapter.setText(this.phone, itemPhone);
            // The map preview reloads on every item change or full rebind, and receives the item
            // even when it is null.
            MapImageLoader.loadMapImage(this.previewMap, item);
            TextViewBindingAdapter.setText(this.tvPoiType, itemCategory);
            BindingAdaptersKt.viewVisible(this.tvPoiType, viewModelItemCategoryNotEmpty);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // Content descriptions are applied only when the build SDK level is at least 4; the
            // label and icon below are set either way.
            if (getBuildSdkInt() >= 4) {
                this.btnSetDestination.setContentDescription(viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString1);
                this.previewMap.setContentDescription(viewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString1);
            }
            TextViewBindingAdapter.setText(this.btnSetDestination, viewModelIsStartBooleanTrueJavaLangObjectStringViewBtnSetDestinationGetResourcesGetString);
            ImageViewBindingAdapter.setImageDrawable(this.curLocationLoading, viewModelIsStartBooleanTrueJavaLangObjectViewBtnSetDestinationGetContextGetDrawableViewModelIsStartBooleanTrueJavaLangObjectStringViewPreviewMapGetResourcesGetString);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Click listeners are attached only on a full rebind, because these callback objects
            // never change.
            BindingAdaptersKt.onClickFiltered(this.btnSetDestination, mCallback10);
            this.itemContainer.setOnClickListener(mCallback11);
            BindingAdaptersKt.onClickFiltered(this.previewMap, mCallback12);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            TextViewBindingAdapter.setText(this.childAddress, childAddressText);
            BindingAdaptersKt.viewVisible(this.childAddress, childAddressNotEmpty);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // Rebound whenever the search view model changes, so childRoot's handler always
            // targets the current one, or none.
            BindingAdaptersKt.onClickFiltered(this.childRoot, searchViewModelHideKeyboardAndroidxDatabindingOnClickValueCallback);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            BindingAdaptersKt.viewVisible(this.childRoot, isExpandSafeUnbox);
            // The chosen color int becomes a ColorDrawable set as the container background.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(viewContainerColorSafeUnboxIsExpandColorGray050ColorWhite));
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            TextViewBindingAdapter.setText(this.header, viewModelIsAddressBooleanTrueJavaLangObjectStringViewHeaderGetResourcesGetString);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            BindingAdaptersKt.viewVisible(this.header, isHeaderSafeUnbox);
            BindingAdaptersKt.viewVisible(this.headerLine, isHeaderSafeUnbox);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        if (childAddressDirtyFlags != 0) {
            // Uses the 0x1300 group, so the gap is re-evaluated when either the child address or
            // vInfoVisible changes.
            BindingAdaptersKt.viewVisible(this.vGap, vGapVisible);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            BindingAdaptersKt.viewVisible(this.vInfo, vInfoVisibleValue);
        }
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // Fields are read at click time, not from the last executeBindings. item and isAddress are
        // passed on even when null, and with no view model the click does nothing. Any other
        // sourceId is ignored.
        switch (sourceId) {
            case 2: {
                LocationItem item = this.item;
                java.lang.Boolean isAddress = this.isAddress;
                LocationSearchViewModel searchViewModel = this.searchViewModel;
                if (searchViewModel != null) {
                    searchViewModel.onSelectLocation(item, isAddress);
                }
                break;
            }
            case 3: {
                LocationItem item = this.item;
                java.lang.Boolean isAddress = this.isAddress;
                LocationSearchViewModel searchViewModel = this.searchViewModel;
                if (searchViewModel != null) {
                    searchViewModel.onMapClicked(item, isAddress);
                }
                break;
            }
        }
    }

    @UiThread
    @Override
    public final void _internalCallbackOnClick(int sourceId, @Nullable android.view.View callbackArg_0) {
        // sourceId and the clicked view are not used, because only mCallback11 arrives here. A
        // null position is passed to toggleExpand as is, and with no adapter the click does
        // nothing.
        java.lang.Integer position = this.position;
        SearchResultAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.toggleExpand(position);
        }
    }
}
