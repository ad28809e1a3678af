/*
 * Displays agreement items in a RecyclerView using data-bound rows. The list lives in a property
 * delegate from diffObservable, seeded with an empty list and given AgreementSameCheck to decide
 * whether two items are the same. updateItems replaces that list, and getItemCount and
 * onBindViewHolder read it. Each new holder gets the shared view model and an accessibility label
 * on its button when it is created, while binding only swaps in the item for that position.
 */
package agreement3;

import app.binding.BaseChatAdapter;
import app.ui.binding.AgreementItemBindingBase;
import app.dialog3.UiExtensionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import app.ui.util.AccessibilityUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class AgreementAdapter extends BaseChatAdapter {
   /**
    * Property metadata handed to the delegate's getValue and setValue; index 0 is the agreements
    * property, filled by the static initializer below.
    */
   static final KProperty[] propertyDelegates;
   public static final int $stable = 8;
   private final AgreementViewModel agreementViewModel;
   /**
    * Holds the current agreement list; every read and write goes through getAgreements and
    * setAgreements.
    */
   private final ReadWriteProperty agreementsDelegate;

   public AgreementAdapter(AgreementViewModel agreementViewModel) {
      super();
      Intrinsics.checkNotNullParameter(agreementViewModel, "agreementViewModel");
      this.agreementViewModel = agreementViewModel;
      // Starts empty, so getItemCount is 0 until updateItems is called.
      this.agreementsDelegate = UiExtensionsKt.diffObservable(this, CollectionsKt.emptyList(), AgreementSameCheck.INSTANCE);
   }

   private final List<AgreementItem> getAgreements() {
      return (List)this.agreementsDelegate.getValue(this, propertyDelegates[0]);
   }

   private final void setAgreements(List<AgreementItem> agreements) {
      this.agreementsDelegate.setValue(this, propertyDelegates[0], agreements);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Casts to this adapter's own holder type; any other holder type throws ClassCastException.
      this.onBindViewHolder((AgreementAdapter.AgreementViewHolder)holder, position);
   }

   public void onBindViewHolder(AgreementAdapter.AgreementViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      AgreementItemBindingBase binding = holder.getBinding();
      // position must be below the current list size reported by getItemCount, otherwise get
      // throws.
      binding.setAgreementItem((AgreementItem)this.getAgreements().get(position));
      // Applies the new item to the views now rather than on the next frame, so the row shows the
      // right data before it is laid out.
      binding.executePendingBindings();
   }

   public AgreementAdapter.AgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      AgreementItemBindingBase binding = AgreementItemBindingBase.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      AgreementAdapter.AgreementViewHolder holder = new AgreementAdapter.AgreementViewHolder(binding);
      // The view model and the button's accessibility label do not depend on the item, so they are
      // set once per holder here instead of on every bind.
      holder.getBinding().setAgreementVm(this.agreementViewModel);
      Button button = holder.getBinding().view;
      Intrinsics.checkNotNullExpressionValue(button, "view");
      AccessibilityUtils.setupAccessibility(button, AgreementAccessibilityAction.INSTANCE);
      return holder;
   }

   public int getItemCount() {
      return this.getAgreements().size();
   }

   /**
    * Does nothing; the adapter releases no state here.
    */
   public final void onDestroy() {
   }

   /**
    * A null list is treated as empty, so the delegate never holds null.
    */
   public void updateItems(List list) {
      List items;
      if (list != null) {
         items = list;
      } else {
         items = CollectionsKt.emptyList();
      }

      this.setAgreements(items);
   }

   static {
      KProperty[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(AgreementAdapter.class, "agreements", "getAgreements()Ljava/util/List;", 0))};
      propertyDelegates = $$delegatedProperties;
   }

   /**
    * Keeps the item binding so each bind reuses its views; the view handed to RecyclerView is the
    * binding's container.
    */
   public static final class AgreementViewHolder extends RecyclerView.ViewHolder {
      public static final int $stable = 8;
      private final AgreementItemBindingBase binding;

      public AgreementViewHolder(AgreementItemBindingBase binding) {
         super(binding.container);
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final AgreementItemBindingBase getBinding() {
         return this.binding;
      }
   }
}
