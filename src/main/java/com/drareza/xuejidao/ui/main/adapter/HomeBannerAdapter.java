/*
 * Abstract banner adapter that creates every page from the same picture-ad layout. Binding is left
 * to subclasses through the BannerAdapter contract.
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drareza.xuejidao.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class HomeBannerAdapter<T> extends BannerAdapter<T, HomeBannerHolder> {

    public HomeBannerAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public HomeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Inflating with a null parent drops the layout's root params, so match-parent params are
        // set on the view explicitly.
        View contentView = inflater.inflate(R.layout.item_home_module_picture_ad_list1, null);
        contentView.setLayoutParams(params);
        return new HomeBannerHolder(contentView);
    }
}
