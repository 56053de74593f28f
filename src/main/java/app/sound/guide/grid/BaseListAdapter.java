/*
 * Base RecyclerView adapter that keeps one mutable List<T> and pairs each edit with the matching
 * fine-grained notify call. Subclasses supply only view creation, binding and item ids. Every
 * method does nothing when the list is null, and size() then reports 0. Most edits call
 * onItemsChanged before notifying so a subclass can react to the new contents, but clearItems,
 * setItems, replaceItems and refreshItem skip that hook. The list is held by reference, not
 * copied, so outside changes to it show up without any notification.
 */
package app.sound.guide.grid;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Null until setItems or replaceItems runs, which is why every method checks it first.
     */
    public List<T> items;
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    public void insertItem(T item, int pos) {
        if (item == null || items == null) return;
        // pos may equal size(), which appends: with 3 items, pos 3 adds at the end, while pos 4 is
        // ignored without error.
        if (pos >= 0 && size() >= pos) {
            items.add(pos, item);
            onItemsChanged(items);
            notifyItemInserted(pos);
        }
    }

    public void addItem(T item) {
        if (item == null || items == null) return;
        // Size is read before the add so the notified position is the new item's index.
        int size = items.size();
        items.add(item);
        onItemsChanged(items);
        notifyItemInserted(size);
    }

    public void addAll(List<T> items) {
        // Passing the adapter's own list is refused, because the count given to
        // notifyItemRangeInserted is read after addAll and would then be doubled.
        if (items == null || this.items == null || items.size() <= 0 || items == this.items) return;
        int size = this.items.size();
        this.items.addAll(items);
        onItemsChanged(this.items);
        notifyItemRangeInserted(size, items.size());
    }

    //将单条数据插入头部
    public void prependItem(T item) {
        if (item == null || items == null) return;
        items.add(0, item);
        onItemsChanged(items);
        notifyItemInserted(0);
    }

    //将数据插入头部
    public void prependAll(List<T> items) {
        // Same guards as addAll; the whole block goes in at index 0 keeping its own order.
        if (items == null || this.items == null || items.size() <= 0 || items == this.items) return;
        this.items.addAll(0, items);
        onItemsChanged(this.items);
        notifyItemRangeInserted(0, items.size());
    }

    public void clearItems() {
        if (items == null) return;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return size();
    }

    public void onItemsChanged(List<T> items) {
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when stable ids are enabled with setHasStableIds(true).
        return getItemIdAt(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypeAt(position);
    }

    /**
     * Default is a single view type 0; override it together with createItemViewHolder to use
     * several layouts.
     */
    public int getItemViewTypeAt(int position) {
        return 0;
    }

    public abstract long getItemIdAt(int position);

    public int size() {
        return items != null ? items.size() : 0;
    }

    public List<T> getItems() {
        // Returns the live list, so edits made through it skip every notify call; when the list is
        // null, an immutable empty list comes back instead.
        return items == null ? Collections.emptyList() : items;
    }

    public void removeItemAt(int pos) {
        if (items == null) return;

        // Unlike insertItem, pos must be strictly below size().
        if (pos >= 0 && size() > pos) {
            items.remove(pos);
            onItemsChanged(items);
            notifyItemRemoved(pos);
        }
    }

    public void removeItem(T item) {
        // indexOf and remove(Object) both match by equals on the first equal element, so the
        // notified position is the entry actually removed.
        if (item == null || items == null || !items.contains(item)) return;
        int position = items.indexOf(item);
        items.remove(item);
        if (position != -1) {
            onItemsChanged(items);
            notifyItemRemoved(position);
        }
    }

    public void removeRange(int pos, int length) {
        if (items == null) return;
        // A run past the end is clipped: with 5 items, removeRange(3, 4) collects indexes 3 and 4
        // only, clears subList(3, 5) and notifies 2 removals at 3; pos equal to size() removes
        // nothing.
        if (pos >= 0 && size() >= pos) {
            List<T> removeItems = new ArrayList<>();
            int end = pos + length;
            for (int i = pos; i < end; i++) {
                if (i < items.size()) {
                    removeItems.add(items.get(i));
                }
            }
            // Clearing the sublist view removes the block from the backing list in one step;
            // removeItems serves only for its count.
            items.subList(pos, pos + removeItems.size()).clear();
            onItemsChanged(items);
            notifyItemRangeRemoved(pos, removeItems.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A NameNotFoundException from a subclass's binding is printed and swallowed, so that row
        // keeps whatever the holder showed before or was partly bound.
        try {
            bindItemViewHolder(holder, position);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder,
                                            int position) throws PackageManager.NameNotFoundException;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup container,
                                                                 int viewType);

    /**
     * 替换 List 数据源
     */
    public void setItems(@NonNull List<T> items) {
        // Triggers a full redraw and does not call onItemsChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    /*
     * 替换 List 数据源
     */
    public void replaceItems(@NonNull List<T> newItems) {
        // After the full redraw, a changed range from 0 over the new list's size is also posted.
        this.items = newItems;
        notifyDataSetChanged();
        this.notifyItemRangeChanged(0, newItems.size());
    }

    public void updateItem(int position, T newItem) {
        // Out-of-range positions and null items are ignored rather than throwing.
        if (position < 0 || this.items == null || position >= this.items.size() || newItem == null) {
            return;
        }
        items.set(position, newItem);
        onItemsChanged(items);
        notifyItemChanged(position);
    }

    /*
     * 更新某条数据
     */
    public void refreshItem(T newItem) {
        if (newItem == null || this.items == null) {
            return;
        }
        // Matches by equals, so newItem must compare equal to a stored element; that element is
        // then replaced by the new instance and redrawn without onItemsChanged.
        int index = this.items.indexOf(newItem);
        if (index != -1) {
            this.items.set(index, newItem);
            notifyItemChanged(index);
        }
    }
}
