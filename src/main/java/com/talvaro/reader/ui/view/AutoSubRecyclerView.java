package com.talvaro.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvaro.dev.libs.utils.NetworkUtils;
import com.talvaro.reader.view.recyclerview.MyRecyclerView;

/**
 * MyRecyclerView with an error view as well: while the list is empty and there is no network to
 * load it, the error view shows in the list's place instead of the empty view.
 */
public class AutoSubRecyclerView extends MyRecyclerView {

    private View errorView;

    public AutoSubRecyclerView(Context context) {
        super(context);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }

    @Override
    protected void checkIfEmpty() {
        super.checkIfEmpty();
        if (errorView != null && getAdapter() != null) {
            boolean failed = getAdapter().getItemCount() == 0 && !NetworkUtils.isAvailable(getContext());
            errorView.setVisibility(failed ? VISIBLE : GONE);
            if (failed) {
                setVisibility(GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(GONE);
                }
            } else if (emptyView == null) {
                setVisibility(VISIBLE);
            }
        }
    }
}
