/*
 * Holds a banner page and exposes its root view publicly, so binding code can find the page's
 * children.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomeBannerHolder extends RecyclerView.ViewHolder {
    public View mView;

    public HomeBannerHolder(@NonNull View view) {
        super(view);
        this.mView = view;
    }
}
