// Stand-in for Skeleton (com.ethanhua:skeleton, not served here): show() fills the RecyclerView with `count` rows of the `load` layout, hide() puts back the adapter given to adapter(...).
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final RecyclerView.Adapter mSkeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mSkeletonAdapter = new SkeletonAdapter(builder.mItemResID, builder.mItemCount);
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
    }

    @Override
    public void hide() {
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {

        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private int mItemCount = 10;
        private int mItemResID;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        public Builder load(int skeletonLayoutResID) {
            mItemResID = skeletonLayoutResID;
            return this;
        }

        // brillo, angulo, color, duracion y congelado son solo estilo: se ignoran
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder angle(int shimmerAngle) {
            return this;
        }

        public Builder color(int shimmerColor) {
            return this;
        }

        public Builder duration(int shimmerDuration) {
            return this;
        }

        public Builder frozen(boolean frozen) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /**
     * Rows are plain inflated copies of the load layout with nothing bound. The library wraps each
     * row in a shimmer layout while shimmer is on.
     */
    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int layout;
        private final int count;

        SkeletonAdapter(int layout, int count) {
            this.layout = layout;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
