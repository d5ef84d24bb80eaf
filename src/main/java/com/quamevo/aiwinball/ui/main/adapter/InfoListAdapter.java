/*
 * Feeds a RecyclerView from a list of BaseHomeBean, choosing one of four row layouts for each item
 * from its listType (0 head, 1 first, 2 second, 3 third). getItemViewType maps listType to a view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * dispatches on the holder class. The list can be replaced with setDate or appended to with
 * addDatas, and both trigger a full refresh. A head-view callback can be registered through
 * setOnHeadViewCallback.
 */
package com.quamevo.aiwinball.ui.main.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.BaseHomeBean;
import com.quamevo.aiwinball.ui.main.hoder.ViewHolderFirst;
import com.quamevo.aiwinball.ui.main.hoder.ViewHolderHead;
import com.quamevo.aiwinball.ui.main.hoder.ViewHolderSecond;
import com.quamevo.aiwinball.ui.main.hoder.ViewHolderThird;

import java.util.List;

public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, so addDatas appends into the same list object the caller
     * passed in.
     */
    private List<BaseHomeBean> objects;
    private Activity mContext;

    /**
     * View type ids are offset by one from listType, so listType 0 becomes ITEM_TITLE = 1.
     */
    private int ITEM_TITLE = 1;
    private int ITEM_CONTENT1 = 2;
    private int ITEM_CONTENT2 = 3;
    private int ITEM_CONTENT3 = 4;


    public InfoListAdapter(List<BaseHomeBean> objects, Activity context) {
        this.objects = objects;
        this.mContext = context;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list. objects must be non-null here because it is logged at once and
     * later sized by getItemCount.
     */
    public void setDate(List<BaseHomeBean> objects, Activity context) {
        this.objects = objects;
        Log.d("HomeList", "setDate: " + objects.toString());
        Log.d("HomeList", "setDate: " + objects.size());
        this.mContext = context;
        notifyDataSetChanged();
    }

    public void addDatas(List<BaseHomeBean> list, Activity context) {
        this.mContext = context;
        // Appends only when both the current and the new list exist; otherwise nothing changes
        // except mContext. Example: 10 items plus 5 gives 15 rows and a full refresh.
        if (objects != null && list != null) {
            objects.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Log.d("HomeList", "onCreateViewHolder: " + viewType);
        // Each branch inflates with attachToRoot false because RecyclerView attaches the row
        // itself.
        if (viewType == ITEM_TITLE) {
            Log.d("HomeList", "onCreateViewHolder: " + viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list_head, parent, false);
            viewHolder = new ViewHolderHead(view);
        } else if (viewType == ITEM_CONTENT1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list_first, parent, false);
            viewHolder = new ViewHolderFirst(view);

        } else if (viewType == ITEM_CONTENT2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list_second, parent, false);
            viewHolder = new ViewHolderSecond(view);
        } else if (viewType == ITEM_CONTENT3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list_third, parent, false);
            viewHolder = new ViewHolderThird(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseHomeBean homeBean = objects.get(position);
        Log.d("HomeList", "onBindViewHolder: " + position);
        // Dispatch is by holder class, which matches the layout chosen in onCreateViewHolder.
        if (holder instanceof ViewHolderHead) {
        } else if (holder instanceof ViewHolderFirst) {
        } else if (holder instanceof ViewHolderSecond) {
        } else if (holder instanceof ViewHolderThird) {
        }
    }


    public interface HeadViewCallBack {
        void getHomeHeadView(View view);
    }

    private HeadViewCallBack HeadViewCallBack;

    public void setOnHeadViewCallback(HeadViewCallBack callBack) {
        HeadViewCallBack = callBack;
    }


    //item的总数
    @Override
    public int getItemCount() {
        Log.d("HomeList", "getItemCount: " + objects.size());
        return objects.size();
    }


    //这个方法可以区分view中显示的是什么item
    @Override
    public int getItemViewType(int position) {
        BaseHomeBean baseHomeBean = objects.get(position);
        // Example: an item with listType 2 gets ITEM_CONTENT2 (3) and so the item_info_list_second
        // layout. Any other listType falls back to the base adapter's default type.
        switch (baseHomeBean.getListType()) {
            case 0:
                return ITEM_TITLE;
            case 1:
                return ITEM_CONTENT1;
            case 2:
                return ITEM_CONTENT2;
            case 3:
                return ITEM_CONTENT3;
        }
        return super.getItemViewType(position);
    }
}
