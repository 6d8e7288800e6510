/*
 * Base RecyclerView adapter that holds a list of items, inflates the layout the subclass gives for
 * each view type, and hands each position's item to the holder's fill. The bound item is stored as
 * the row view's tag, and the click listeners read that tag to report the item and to remember the
 * last one clicked. Every list change calls notifyDataSetChanged, so the whole list is rebound.
 * Holders get their views bound by ButterKnife and a helper that loads images through Picasso
 * while showing and hiding an optional progress view.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecyclerAdapter<T, HV extends AbstractRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<HV> {

    private List<T> mItems = new ArrayList<>();
    /**
     * Set only by the click listener. It stays null until a row is clicked and is not cleared when
     * the items change.
     */
    private T mLastClicked;
    /**
     * Both listeners are read in onCreateViewHolder, so a listener set later applies only to rows
     * created after that.
     */
    protected OnItemClickListener<T> mItemClickListener;
    protected OnLongItemClickListener<T> mLongItemClickListener;

    AbstractRecyclerAdapter(OnItemClickListener<T> itemClickListener) {
        super();
        this.mItemClickListener = itemClickListener;
    }

    AbstractRecyclerAdapter() {
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface OnLongItemClickListener<T> {
        boolean onLongItemClick(T item);
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated view fields of the subclass holder, so fill can use them right
            // away.
            ButterKnife.bind(this, itemView);
        }

        protected abstract void fill(T item);

        protected void onImageLoadFailed() {

        }

        /**
         * The progress view is looked up by R.id.progress and may be missing. It shows while the
         * image loads and hides on both success and error.
         */
        protected void loadImage(ImageView imageView, String url) {
            @Nullable View progress = itemView.findViewById(R.id.progress);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
            Picasso.with(itemView.getContext()).load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError() {
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }
                    // Subclasses can override this hook; by default it does nothing.
                    onImageLoadFailed();
                }
            });
        }
    }

    protected abstract BaseViewHolder<T> getViewHolder(View view, int resId);

    protected abstract @LayoutRes
    int getLayoutId(int itemType);

    @Override
    public HV onCreateViewHolder(ViewGroup parent, int viewType) {
        @LayoutRes int id = getLayoutId(viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        if (mItemClickListener != null) {
            v.setOnClickListener(view -> {
                // The tag is set in onBindViewHolder, so it holds the row's current item even
                // after the holder has been reused.
                mLastClicked = (T) v.getTag();
                mItemClickListener.onItemClick((T) v.getTag());
            });
        }
        if (mLongItemClickListener != null) {
            v.setOnLongClickListener(view -> mLongItemClickListener.onLongItemClick((T) v.getTag()));
        }
        // Unchecked cast, so subclasses must return a holder of type HV.
        return (HV) getViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(HV holder, int position) {
        holder.fill(mItems.get(position));
        // Keeps the tag in step with the bound item for the click listeners.
        holder.itemView.setTag(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void add(@NonNull T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal item only, and does nothing if there is none.
     */
    public void remove(T item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items().isEmpty();
    }

    /**
     * Returns the live list, not a copy, and edits made through it are not followed by a notify.
     */
    public List<T> items() {
        return mItems;
    }

    protected T item(int position) {
        return mItems.get(position);
    }

    public T getSelectedItem() {
        return mLastClicked;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setLongItemClickListener(OnLongItemClickListener<T> itemClickListener) {
        this.mLongItemClickListener = itemClickListener;
    }
}
