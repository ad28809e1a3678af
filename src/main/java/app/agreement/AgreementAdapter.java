/*
 * Shows a list of AgreementVo rows in a RecyclerView and reports which rows are checked. The two
 * callbacks given to the constructor are passed to every AgreementViewHolder it creates, and each
 * bound row calls them with its own item. The caller replaces the whole list through setItems and
 * later reads the codes of checked rows through getCheckedItems.
 */
package app.agreement;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import agreement.AgreementItemBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AgreementAdapter extends RecyclerView.Adapter<AgreementViewHolder> {
    public static final int $stable = 8;
    private final Function1 onCheckedChange;
    private final Function1 onDetailClickListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setItems is called; setItems keeps
     * the caller's list by reference rather than copying it.
     */
    private List items;

    @Override
    public void onBindViewHolder(AgreementViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind((AgreementVo) this.items.get(position));
    }

    @Override
    public AgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AgreementItemBinding itemBinding = AgreementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
        return new AgreementViewHolder(itemBinding, this.onCheckedChange, this.onDetailClickListener);
    }

    public AgreementAdapter(Function1<? super AgreementVo, kotlin.Unit> onCheckedChange, Function1<? super AgreementVo, kotlin.Unit> onDetailClickListener) {
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Intrinsics.checkNotNullParameter(onDetailClickListener, "onDetailClickListener");
        this.onCheckedChange = onCheckedChange;
        this.onDetailClickListener = onDetailClickListener;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Keeps the rows whose isChecked is true, then maps each one to its agreement code in list
     * order, with a null code becoming an empty string so the result size equals the checked
     * count; for A(checked, code T1), B(unchecked), C(checked, null code) it returns [T1, ""].
     */
    public final List<String> getCheckedItems() {
        List checkedItems = this.items;
        Iterable source = checkedItems;
        Collection checked = new ArrayList();
        for (Object element : source) {
            AgreementVo it = (AgreementVo) element;
            if (it.isChecked()) {
                checked.add(element);
            }
        }
        Iterable checkedIterable = (List) checked;
        // Presized to the checked count, because the default of 10 applies only when the iterable
        // is not a collection.
        Collection codes = new ArrayList(CollectionsKt.collectionSizeOrDefault(checkedIterable, 10));
        for (Object checkedElement : checkedIterable) {
            AgreementVo item = (AgreementVo) checkedElement;
            String code = item.getAgreement().getCode();
            codes.add(code == null ? "" : code);
        }
        return (List) codes;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setItems(List<AgreementVo> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        // Every visible row is rebound, since no per-item diff is computed.
        notifyDataSetChanged();
    }
}
