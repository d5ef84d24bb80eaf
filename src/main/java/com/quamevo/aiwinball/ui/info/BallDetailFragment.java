/*
 * Shows the news list for one sub-category: a banner header above a paged list, with
 * pull-to-refresh and automatic load-more. initView reads the category id from the arguments, sets
 * up the adapter, and asks the presenter for the banners and for page 1. The presenter answers
 * through the InfoView callbacks. currentPage is shared by the refresh and load-more triggers and
 * by those callbacks, which use it to decide whether a response replaces the list or is appended
 * to it. A page with fewer than 20 items counts as the last one, and tapping an item or a banner
 * opens WebActivity with the app token added to the URL.
 */
package com.quamevo.aiwinball.ui.info;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.adapter.InfoAdapter;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.BannerEntity;
import com.quamevo.aiwinball.entity.CategoryEntity;
import com.quamevo.aiwinball.entity.InfoEntity;
import com.quamevo.aiwinball.entity.InfoListEntity;
import com.quamevo.aiwinball.ui.web.WebActivity;
import com.quamevo.aiwinball.utils.BannerHomeLoader;
import com.quamevo.aiwinball.utils.IntentRule;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BallDetailFragment extends BaseFragment<InfoPresenter> implements SwipeRefreshLayout.OnRefreshListener, InfoView {

    private RecyclerView recyclerView;
    private InfoAdapter infoAdapter;
    /**
     * Backing list handed to InfoAdapter when it is built; setData clears it when a page-1 result
     * arrives.
     */
    private List<InfoEntity> infoEntities = new ArrayList<>();//数据
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at 1. Load-more raises it before each request, and onListFail lowers it again when a
     * later page fails, so after a failure it names the last page that loaded.
     */
    private int currentPage = 1;//当前加载数据的页数
    private String id;

    /**
     * The category id travels in the arguments Bundle under IntentRule.INFO_ID, which initView
     * reads back with the same key.
     */
    public static Fragment newInstance(String id) {
        BallDetailFragment fragment = new BallDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentRule.INFO_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected InfoPresenter createPresenter() {
        return new InfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ball_detail;
    }

    @Override
    protected void initView(View root) {
        // This depends on the arguments set by newInstance, because a fragment built with the
        // plain constructor has none.
        id = getArguments().getString(IntentRule.INFO_ID);
        recyclerView = root.findViewById(R.id.recyclerView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_D6423D);
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run before the click listener and load-more setup below, since both use
        // infoAdapter.
        initAdapter();
        infoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Log.d("xyn", "onItemClick: " + adapter.getItemViewType(position));
                //资讯Item点击事件
                InfoListEntity.InfoList item= (InfoListEntity.InfoList) adapter.getItem(position);
                // With a token the URL becomes "<information_url>?token=<token>". With a null or
                // empty token the parameter is still added, but left blank.
                if (BallApplication.token != null && !BallApplication.token.equals("")) {
                    WebActivity.start(getContext(), item.getId(), item.getInformation_url() + "?token=" + BallApplication.token);

                } else {
                    WebActivity.start(getContext(), item.getId(), item.getInformation_url() + "?token=");

                }
            }
        });
        initLoadMore();
        showLoading();
        // The banner and page-1 requests go out separately, so their callbacks may arrive in
        // either order. The banner becomes a header whenever it arrives.
        presenter.queryBannerList(id);
        presenter.queryInfoList(currentPage, id);
    }

    @Override
    protected void addListener() {

    }
    private void initAdapter() {
        infoAdapter = new InfoAdapter(infoEntities);
        infoAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(infoAdapter);
    }

    // 加载更多
    private void initLoadMore() {

        // Raises currentPage before asking for the next page. onListSuccess appends that page, and
        // onListFail rolls the counter back.
        infoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                presenter.queryInfoList(currentPage, id);
            }
        });
        infoAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // When page 1 does not fill the screen, the end of the list never fires a request on its
        // own.
        infoAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        infoAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more is switched off while a refresh is in flight, so a load-more cannot raise
        // currentPage between the reset and the reply. Both list callbacks switch it back on.
        infoAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        presenter.queryInfoList(currentPage, id);
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(CategoryEntity entity) {

    }

    @Override
    public void onListSuccess(InfoListEntity entity) {
        // Stops both the first-load indicator and the pull-to-refresh spinner, whichever of them
        // started this request.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        infoAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 either shows the empty view or replaces the list. Later pages only append.
        if (currentPage == 1) {
            if (entity.equals("") || entity.toString().length() == 0 || entity.getVarList() == null || entity.getVarList().size() == 0) {
                //列表为空
                infoAdapter.setList(null);
                setEmpty();
            } else {
                //至少有一条数据，不足20条时为最后一页
                setData(entity.getVarList());
                // Example: 20 items keep load-more open, so scrolling to the end asks for page 2.
                // 7 items call loadMoreEnd, and no further pages are requested.
                if (entity.getVarList().size() < 20)
                    infoAdapter.getLoadMoreModule().loadMoreEnd();
                else infoAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            //非第一页，没有列表时为最后一页
            if (entity.getVarList() == null) {
                infoAdapter.getLoadMoreModule().loadMoreEnd();
            } else if (entity.getVarList().size() < 20) {
                //最后一页
                setData(entity.getVarList());
                infoAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                //不是最后一页
                setData(entity.getVarList());
                infoAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * Tags each item with a view type taken from its information_type: "0" gives INFO_FIRST, "2"
     * gives INFO_SECOND, and "1" gives INFO_THIRD. Items of any other type are dropped, so a page
     * can add fewer rows than the server sent.
     */
    private void setData(List<InfoListEntity.InfoList> data) {
        List<InfoEntity> loadDatas = new ArrayList<>();
        for (InfoListEntity.InfoList info : data) {
            if (info.getInformation_type().equals("0")) {
                info.Type = InfoEntity.INFO_FIRST;
                loadDatas.add(info);
            } else if (info.getInformation_type().equals("2")) {
                info.Type = InfoEntity.INFO_SECOND;
                loadDatas.add(info);
            } else if (info.getInformation_type().equals("1")) {
                info.Type = InfoEntity.INFO_THIRD;
                loadDatas.add(info);
            }
        }
        // Reads the same currentPage as onListSuccess. Page 1 replaces the adapter's data, and any
        // later page is appended at the end.
        if (currentPage == 1) {
            infoEntities.clear();
            infoAdapter.setNewData(loadDatas);
        } else {
            infoAdapter.addData(loadDatas);
        }
    }

    /**
     * 自定义空界面
     */
    private void setEmpty() {
        // Inflated against recyclerView with attachToRoot false, so it takes the parent's layout
        // params while the adapter does the attaching.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        infoAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onListFail(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
        infoAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // A failed first page shows the empty view. A failed later page keeps the rows already
        // shown.
        if (currentPage == 1) {
            setEmpty();
        } else {
            // The failed page is asked for again when the footer is tapped.
            currentPage--;
            infoAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onBannerSuccess(BannerEntity entity) {
        // The header is added only when the response holds at least one banner. A failed or empty
        // response leaves the list without a header.
        if (entity != null && entity.getBanner().size() > 0) {
            setHeader(entity);
        }
    }

    /**
     * Builds a carousel header whose titles are collected in the same order as the images, so one
     * click position indexes both the picture and its banner entry.
     */
    private void setHeader(BannerEntity bannerEntity) {

        List<String> mTitles = new ArrayList<>();
        for (BannerEntity.Banner category : bannerEntity.getBanner()) {
            mTitles.add(category.getBanner_title());
        }

        View header = getLayoutInflater().inflate(R.layout.item_info_list_head, recyclerView, false);
        Banner banner = header.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new BannerHomeLoader());
        //设置图片集合
        banner.setImages(bannerEntity.getBanner());
        //设置轮播标题
        banner.setBannerTitles(mTitles);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);

        //开启自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only banners with jump_type 1 respond to taps. They open jump_url with the same
                // token rule as list items, and pass an empty id.
                if (bannerEntity.getBanner().get(position).getJump_type() == 1) {
                    if (BallApplication.token != null && !BallApplication.token.equals("")) {
                        WebActivity.start(getContext(), "", bannerEntity.getBanner().get(position).getJump_url() + "?token=" + BallApplication.token);

                    } else {
                        WebActivity.start(getContext(), "", bannerEntity.getBanner().get(position).getJump_url() + "?token=");

                    }
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Each call adds another header. initView requests the banners once, so one header is
        // expected.
        infoAdapter.addHeaderView(header);
    }


    @Override
    public void onBannerFail(String msg) {

    }
}
