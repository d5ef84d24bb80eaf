/*
 * Shows a pre-match overview for one fixture: venue, weather and temperature from the passed match
 * entry, plus each team's goal, concede, pass, possession and win/draw/loss figures fetched
 * through OverViewPresenter. newInstance packs the entry into the arguments, initView unpacks it,
 * binds the views and starts the request, and onSuccess later fills the team panels. The entry
 * held in matchList is shared state, because onSuccess reads the team names and logos from it
 * rather than from the response.
 */
package com.quamevo.aiwinball.ui.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.OverviewEntity;
import com.quamevo.aiwinball.utils.GlideUtils;
import com.quamevo.aiwinball.utils.IntentRule;

/**
 * Description : 赛况
 */
public class OverViewFragment extends BaseFragment<OverViewPresenter> implements OverviewView {

    private TextView tvLocation, tvLocationName, tvWeather, tvTemperature, tvHomeGoal, tvHomeConcede, tvHomePass, tvHomeControl;
    private TextView tvHomeName, tvHomeWin, tvHomeFlat, tvHomeLose, tvAwayGoal, tvAwayConcede, tvAwayPass, tvAwayControl;
    private TextView tvAwayName, tvAwayWin, tvAwayFlat, tvAwayLose;
    private ImageView ivHomeLogo, ivAwayLogo;
    /**
     * Match entry read back from the arguments in initView; it must be set before the request
     * starts because onSuccess depends on it.
     */
    private MatchListEntity.MatchList matchList;

    /**
     * Stores the match entry as a Serializable under IntentRule.MATCH_LIST; initView reads it from
     * there, so the fragment should be created through this method.
     */
    public static OverViewFragment newInstance(MatchListEntity.MatchList matchList) {
        Bundle args = new Bundle();
        OverViewFragment fragment = new OverViewFragment();
        args.putSerializable(IntentRule.MATCH_LIST, matchList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OverViewPresenter createPresenter() {
        return new OverViewPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overview;
    }

    @Override
    protected void initView(View view) {

        // Restored first, since both the request below and the later onSuccess use it.
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);

        tvLocation = view.findViewById(R.id.tv_location);
        tvLocationName = view.findViewById(R.id.tv_location_name);
        tvWeather = view.findViewById(R.id.tv_weather);
        tvTemperature = view.findViewById(R.id.tv_temperature);

        tvHomeGoal = view.findViewById(R.id.tv_home_goal);
        tvHomeConcede = view.findViewById(R.id.tv_home_concede);
        tvHomePass = view.findViewById(R.id.tv_home_pass);
        tvHomeControl = view.findViewById(R.id.tv_home_control);
        tvHomeName = view.findViewById(R.id.tv_home_name);
        tvHomeWin = view.findViewById(R.id.tv_home_win);
        tvHomeFlat = view.findViewById(R.id.tv_home_flat);
        tvHomeLose = view.findViewById(R.id.tv_home_lose);

        tvAwayGoal = view.findViewById(R.id.tv_away_goal);
        tvAwayConcede = view.findViewById(R.id.tv_away_concede);
        tvAwayPass = view.findViewById(R.id.tv_away_pass);
        tvAwayControl = view.findViewById(R.id.tv_away_control);
        tvAwayName = view.findViewById(R.id.tv_away_name);
        tvAwayWin = view.findViewById(R.id.tv_away_win);
        tvAwayFlat = view.findViewById(R.id.tv_away_flat);
        tvAwayLose = view.findViewById(R.id.tv_away_lose);

        ivHomeLogo = view.findViewById(R.id.iv_home_logo);
        ivAwayLogo = view.findViewById(R.id.iv_away_logo);

        // The request starts before the venue fields are filled; its result arrives through
        // onSuccess, which fills the two team panels.
        presenter.getLeagueMatchOverviewInfo(matchList.getLeagueId(),
                matchList.getHomeId(), matchList.getAwayId(), matchList.getKind());

        // Each venue field is set only for a non-null, non-empty value, so a blank value leaves
        // that view with the text the layout gives it.
        if (matchList.getTemp() != null && !matchList.getTemp().equals("")) {
            tvTemperature.setText(matchList.getTemp());
        }

        if (matchList.getLocationCn() != null && !matchList.getLocationCn().equals("")) {
            tvLocationName.setText(matchList.getLocationCn());
        }
        if (matchList.getWeatherCn() != null && !matchList.getWeatherCn().equals("")) {
            tvWeather.setText(matchList.getWeatherCn());
        }
        if (matchList.getAreaCn() != null && !matchList.getAreaCn().equals("")) {
            tvLocation.setText(matchList.getAreaCn());
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onSuccess(OverviewEntity overviewEntity) {

        // Home and away blocks are checked separately, so a response carrying only one side fills
        // that panel and leaves the other untouched.
        if (overviewEntity != null && overviewEntity.getHomeOverviewt() != null) {
            // Appending an empty string hands setText a CharSequence rather than a bare int, which
            // would select the resource-id overload; a null object value would appear as the text
            // null.
            tvHomeConcede.setText(overviewEntity.getHomeOverviewt().getLoseAverage() + "");
            tvHomeControl.setText(overviewEntity.getHomeOverviewt().getBallControlRate() + "");
            tvHomeFlat.setText(overviewEntity.getHomeOverviewt().getDrawCount() + "");
            // The goal column is filled from the win average, while the concede column above uses
            // the lose average.
            tvHomeGoal.setText(overviewEntity.getHomeOverviewt().getWinAverage() + "");
            tvHomeLose.setText(overviewEntity.getHomeOverviewt().getLoseCount() + "");
            // The team name comes from the match entry, not from the response.
            tvHomeName.setText(matchList.getHomeChs() + "");
            tvHomePass.setText(overviewEntity.getHomeOverviewt().getPassSum() + "");
            tvHomeWin.setText(overviewEntity.getHomeOverviewt().getWinCount() + "");

            // The logo URL also comes from the match entry, and ic_player_default is passed as the
            // default drawable for the circular image.
            GlideUtils.getInstance().loadCircle(ivHomeLogo, matchList.getHomeLogo(), R.drawable.ic_player_default);
        }

        // Mirrors the home block for the away side, with the same field mapping.
        if (overviewEntity != null && overviewEntity.getAwayOverviewt() != null) {
            tvAwayConcede.setText(overviewEntity.getAwayOverviewt().getLoseAverage() + "");
            tvAwayControl.setText(overviewEntity.getAwayOverviewt().getBallControlRate() + "");
            tvAwayFlat.setText(overviewEntity.getAwayOverviewt().getDrawCount() + "");
            tvAwayGoal.setText(overviewEntity.getAwayOverviewt().getWinAverage() + "");
            tvAwayLose.setText(overviewEntity.getAwayOverviewt().getLoseCount() + "");
            tvAwayName.setText(matchList.getAwayChs() + "");
            tvAwayPass.setText(overviewEntity.getAwayOverviewt().getPassSum() + "");
            tvAwayWin.setText(overviewEntity.getAwayOverviewt().getWinCount() + "");

            GlideUtils.getInstance().loadCircle(ivAwayLogo, matchList.getAwayLogo(), R.drawable.ic_player_default);
        }
    }

    @Override
    public void onFail(String msg) {

    }

}
