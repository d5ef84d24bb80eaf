/*
 * Binds each article row by casting it to InfoListEntity.InfoList and setting the title, author,
 * time and read count. Pictures load through the shared GlideUtils instance, with
 * ic_default_square passed as the default picture. The first picture loads for every type, and the
 * second and third only for INFO_THIRD, so only that layout needs views for them.
 */
package com.quamevo.aiwinball.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.InfoEntity;
import com.quamevo.aiwinball.entity.InfoListEntity;
import com.quamevo.aiwinball.utils.GlideUtils;

import java.util.List;

/**
 * Article rows of the info list. INFO_FIRST has one small picture beside the text, INFO_SECOND
 * one large picture and INFO_THIRD three pictures in a row. Every row is an
 * InfoListEntity.InfoList.
 */
public class InfoAdapter extends BaseMultiItemQuickAdapter<InfoEntity, BaseViewHolder> implements LoadMoreModule {

    public InfoAdapter(List<InfoEntity> data) {
        super(data);
        addItemType(InfoEntity.INFO_FIRST, R.layout.item_info_list_first);
        addItemType(InfoEntity.INFO_SECOND, R.layout.item_info_list_second);
        addItemType(InfoEntity.INFO_THIRD, R.layout.item_info_list_third);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InfoEntity item) {
        InfoListEntity.InfoList info = (InfoListEntity.InfoList) item;
        // The read count gets the suffix "阅读", e.g. 120 shows "120阅读".
        holder.setText(R.id.tv_title, info.getTitle())
                .setText(R.id.tv_author, info.getAuthor_name())
                .setText(R.id.tv_time, info.getCt())
                .setText(R.id.tv_read_num, info.getRead_num() + "阅读");
        loadPicture(holder, R.id.iv_img_one, info.getInformation_img_one());
        if (item.getItemType() == InfoEntity.INFO_THIRD) {
            loadPicture(holder, R.id.iv_img_two, info.getInformation_img_two());
            loadPicture(holder, R.id.iv_img_three, info.getInformation_img_three());
        }
    }

    /**
     * The view is looked up by id in the holder, so every layout that calls this must contain that
     * id.
     */
    private void loadPicture(BaseViewHolder holder, int id, String url) {
        ImageView imageView = holder.getView(id);
        GlideUtils.getInstance().loadImage(imageView, url, R.drawable.ic_default_square, 4);
    }
}
