/*
 * Shows the detail page for one project taken from the launching bundle under "project", and lets
 * the viewer follow or unfollow it, chat with its owner, open its follower list, and edit or
 * report it. bindProject fills every view from the Project, turning numeric codes into text
 * through ConfigService lists, then starts two server queries whose listeners call back into
 * updateFocusButton and updateFansCount. Follow state is held in focusText's label and in
 * followedProject, which FollowStatusListener sets; onClick reads both to choose between follow
 * and unfollow. ReportDialogListener reads project and isOwner after showShareDialog sets the
 * flag.
 */
package cn.bmob.cto.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.FollowedProject;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.dialog.DialogUtils;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.ui.message.MessageChatNewActivity;
import cn.bmob.cto.ui.technique.FollowerOrVisitedPeopleActivity;
import cn.bmob.cto.util.DateUtils;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.cto.util.SpanBuilder;
import cn.bmob.cto.view.ExpandableTextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectDetailFragment extends BaseViewController implements View.OnClickListener {
    public RelativeLayout titleLayout;
    public ImageView detailImage;
    public ObservableScrollView scrollView;
    ImageView backView, shareView, iconView, stageView;
    TextView titleView, nameView, regionView, teamNumView, fansNumView, moneyView, demandView, scopeView, advantageView, neededView, peopleView;
    ExpandableTextView introductionView;

    /**
     * Project being shown; onClick and ReportDialogListener read it.
     */
    Project project;
    /**
     * Current user's follow record for this project, set by FollowStatusListener and null until
     * that query succeeds; onClick deletes it by objectId to unfollow.
     */
    FollowedProject followedProject;

    LinearLayout bottomLayout, focusLayout, chatLayout;
    TableRow personRow;
    TextView focusText;

    /**
     * Only ever set to true, by showShareDialog; ReportDialogListener uses it to choose editing
     * over reporting.
     */
    boolean isOwner = false;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.activity_project_detail, container, false);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_top_title);
        detailImage = (ImageView) findViewById(R.id.iv_detail);

        backView = (ImageView) findViewById(R.id.tv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareView = (ImageView) findViewById(R.id.tv_share);

        iconView = (ImageView) findViewById(R.id.iv_project_icon);
        nameView = (TextView) findViewById(R.id.tv_project_name);
        regionView = (TextView) findViewById(R.id.tv_project_other);
        stageView = (ImageView) findViewById(R.id.iv_steps);
        teamNumView = (TextView) findViewById(R.id.tv_team_num);
        fansNumView = (TextView) findViewById(R.id.tv_fans_num);
        moneyView = (TextView) findViewById(R.id.tv_project_money);
        scopeView = (TextView) findViewById(R.id.tv_project_scope);
        demandView = (TextView) findViewById(R.id.tv_project_demand);

        introductionView = (ExpandableTextView) findViewById(R.id.expand_textview);
        advantageView = (TextView) findViewById(R.id.tv_project_advant);
        neededView = (TextView) findViewById(R.id.tv_project_need);


        peopleView = (TextView) findViewById(R.id.tv_project_people);
        personRow = (TableRow) findViewById(R.id.tr_person);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_home_bottom);
        focusLayout = (LinearLayout) findViewById(R.id.ll_home_bottom_focus);
        chatLayout = (LinearLayout) findViewById(R.id.ll_home_bottom_chat);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        focusText = (TextView) findViewById(R.id.tv_focus);

        // The launching bundle must carry a Project under "project", and bindProject needs every
        // view found above.
        project = (Project) getIntentBundle().getSerializable("project");
        bindProject(project);
    }


    /**
     * Can run again from ProjectDetailQueryListener with a fresh project, and then overwrites every
     * field it reaches.
     */
    void bindProject(Project project) {
        // Each field sits in its own try block, so a missing value or an out-of-range code leaves
        // only that view unfilled while the rest still fill in.
        try {
            titleView.setText(project.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProjectRepository.getInstance().displayImage(project.getLogo(), R.mipmap.bg_logo, iconView);//项目头像
        try {
            nameView.setText(project.getDescr());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // createdAt must match "yyyy-MM-dd HH:mm:ss". It is shown as "MM-dd HH:mm", a 24-hour
            // clock, so 14:30 shows as 14:30.
            long time = DateUtils.parseTime(project.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            regionView.setText(project.getRegion() + " / " + DateUtils.formatMillis(time, "MM-dd HH:mm"));
        } catch (Exception e) {
            // If parsing throws, the region is shown with the raw createdAt string unchanged.
            regionView.setText(project.getRegion() + " / " + project.getCreatedAt());
        }

        //设置项目阶段图片
        try {
            // Stages 0 to 3 pick their matching images; any other value leaves the image as it is,
            // and only an exception selects icon_xiangmu_0.
            int stage = project.getStage();
            if (stage == 0) {
                stageView.setImageResource(R.mipmap.icon_xiangmu_1);
            } else if (stage == 1) {
                stageView.setImageResource(R.mipmap.icon_xiangmu_2);
            } else if (stage == 2) {
                stageView.setImageResource(R.mipmap.icon_xiangmu_3);
            } else if (stage == 3) {
                stageView.setImageResource(R.mipmap.icon_xiangmu_4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stageView.setImageResource(R.mipmap.icon_xiangmu_0);
        }
        try {
            // A teamSize below 6 indexes the "teamSize" config list, so 2 shows the list's third
            // entry; 6 or more shows "100+". An index past the list's end throws, and the catch
            // shows the label alone.
            String str = project.getTeamSize() < 6 ? ConfigService.getInstance().getConfigValuesByType("teamSize").get(project.getTeamSize()) : "100+";
            // Label in color_82 and value in color_black; updateFansCount builds the fans line the
            // same way.
            SpanBuilder.SpanItem spanItem1 = SpanBuilder.createSpan(SpanBuilder.SpanType.TextColor, getActivity().getResources().getColor(R.color.color_82));
            SpanBuilder.SpanItem spanItem2 = SpanBuilder.createSpan(SpanBuilder.SpanType.TextColor, getActivity().getResources().getColor(R.color.color_black));
            CharSequence cs = new SpanBuilder()
                    .append("团队人数 ", spanItem1)
                    .append(str, spanItem2)
                    .build();
            teamNumView.setText(cs);
        } catch (Exception e) {
            e.printStackTrace();
            teamNumView.setText("团队人数");
        }
        try {
            // Each code indexes its config list directly, so code 0 shows the first entry; an
            // out-of-range code leaves the view unchanged.
            String financeStage = ConfigService.getInstance().getConfigValuesByType("financeStage").get(project.getFinanceStage());
            moneyView.setText(financeStage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String demand = ConfigService.getInstance().getConfigValuesByType("demand").get(project.getDemand());
            demandView.setText(demand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String scopes = ConfigService.getInstance().getConfigValuesByType("scopes").get(project.getScopes());
            scopeView.setText(scopes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //顶部信息结束。
        //项目介绍
        try {
            introductionView.setText(project.getIntroduction());
        } catch (Exception e) {
        }
        //项目优势
        try {
            advantageView.setText(project.getAdvantage());
        } catch (Exception e) {
        }
        //所需人才
        try {
            // neededPeople is a JSON array of objects with an int "skill" and a string "desc". For
            // [{"skill":1,"desc":"a"},{"skill":4,"desc":"b"}] the text is "1 ) ", skillDirection
            // entry 1, newline, "a", newline, "2 ) ", entry 4, newline, "b", with no newline after
            // the last item.
            String neededPeopleJson = project.getNeededPeople();
            JSONArray jsonArray = new JSONArray(neededPeopleJson);
            int length = jsonArray.length();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an item that is not an object; the getInt call
                // then throws and neededView keeps its old text.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Integer skillID = jsonObject.getInt("skill");
                String desc = jsonObject.getString("desc");
                String skill = ConfigService.getInstance().getConfigValuesByType("skillDirection").get(skillID);
                builder.append((i + 1) + " ) ").append(skill).append("\n").append(desc);
                if (i != (length - 1)) builder.append("\n");
            }
            neededView.setText(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发起人
        try {
            peopleView.setText(project.getOwner().getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A logged-in owner gets no bottom bar; any other logged-in viewer gets the bar, a 50dp
        // bottom margin on the person row and a follow-state query answered by
        // FollowStatusListener.
        if (getCurrentUser() != null) {
            boolean isOwn = false;
            try {
                // If the owner or either objectId is missing, the exception leaves isOwn false and
                // the viewer is treated as a non-owner.
                isOwn = project.getOwner().getObjectId().equals(getCurrentUser().getObjectId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断是否是项目拥有者
            if (!isOwn) {
                bottomLayout.setVisibility(View.VISIBLE);
                // This cast holds only while personRow's layout params are TableLayout params.
                android.widget.TableLayout.LayoutParams params = (android.widget.TableLayout.LayoutParams) personRow.getLayoutParams();
                params.bottomMargin = DensityUtils.dpToPx(getActivity(), 50);
                personRow.setLayoutParams(params);
                //获取当前用户的关注状态
                ProjectRepository.getInstance().queryFollowState(project, new FollowStatusListener(this));
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else
            updateFocusButton(false);//即把底部关注按钮显示为关注字样
        //查询项目被关注数量
        ProjectRepository.getInstance().countProjectFollowers(project, new ProjectFansCountListener(this));

    }

    /**
     * Queries the project by objectId; the result goes to ProjectDetailQueryListener.
     */
    public void loadProject(String objectId) {
        ProjectRepository.getInstance().queryProjectById(objectId, new ProjectDetailQueryListener(this));
    }

    /**
     * 显示项目粉丝总数
     */
    final void updateFansCount(int count) {
        // For a count of 12 the line is the fans label in color_82 followed directly by "12" in
        // color_black, with no space between.
        SpanBuilder.SpanItem spanItem1 = SpanBuilder.createSpan(SpanBuilder.SpanType.TextColor, getActivity().getResources().getColor(R.color.color_82));
        SpanBuilder.SpanItem spanItem2 = SpanBuilder.createSpan(SpanBuilder.SpanType.TextColor, getActivity().getResources().getColor(R.color.color_black));
        CharSequence cs = new SpanBuilder()
                .append("粉丝", spanItem1)
                .append(String.valueOf(count), spanItem2)
                .build();
        fansNumView.setText(cs);
    }

    @Override
    public void init() {
        // Every view used here is null until onCreateView has run.
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        fansNumView.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                getActivity().finish();
                break;
            case R.id.tv_share:
                if (getCurrentUser() != null) {
                    // showShareDialog compares the owner with the current user, so sharing is
                    // offered only to logged-in users.
                    showShareDialog();
                } else
                    showToast(getString(R.string.login_first));
                break;
            case R.id.tv_fans_num:
                // The follower list opens with "from" set to "project" and this project.
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "project");
                bundle1.putSerializable("project", project);
                launchActivity(FollowerOrVisitedPeopleActivity.class, bundle1, false);
                break;
            case R.id.ll_home_bottom_focus:
                if (getCurrentUser() != null) {//未登录状态不能关注
                    //如果项目还未关注就进行关注处理，否则就进行取消关注处理
                    if (focusText.getText().toString().equals(getString(R.string.focus_cancel))) {
                        // With no known follow record there is nothing to delete, so the button
                        // just returns to the follow state.
                        if (followedProject != null) {
                            Log.i("smile", "onClick :" + followedProject.getObjectId());
                            // A new FollowedProject holding only the objectId is enough to name
                            // the row to delete; UnfollowListener handles the result.
                            FollowedProject focu = new FollowedProject();
                            focu.setObjectId(followedProject.getObjectId());
                            focu.delete(getActivity(), new UnfollowListener(this));
                        } else updateFocusButton(false);
                    } else {
                        // ProjectFollowCallback handles the result of the follow request.
                        ProjectRepository.getInstance().followProject(project, new ProjectFollowCallback(this));
                    }
                }else showToast(getString(R.string.login_first));
                break;
            case R.id.ll_home_bottom_chat:
                if (getCurrentUser() != null) {
                    Bundle bundle = new Bundle();
                    // The chat screen gets the project owner under "user".
                    bundle.putSerializable("user", project.getOwner());
                    launchActivity(MessageChatNewActivity.class, bundle, false);
                }else showToast(getString(R.string.login_first));
                break;
            default:
                break;
        }
    }

    /**
     * 更新底部的关注和取消关注按钮
     */
    public void updateFocusButton(boolean followed) {
        // The bar becomes visible in both states, including for logged-out viewers, who reach here
        // from bindProject.
        bottomLayout.setVisibility(View.VISIBLE);
        if (followed) {//关注
            focusText.setText(getString(R.string.focus_cancel));
            Drawable topDrawable = getActivity().getResources().getDrawable(R.mipmap.icon_cancel);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first; the icon goes to the left of the text.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            focusText.setCompoundDrawables(topDrawable, null, null, null);
            focusText.setTextColor(getActivity().getResources().getColor(R.color.color_login_gray));//color_login_gray
        } else {//未关注
            focusText.setText(getString(R.string.my_home_focus));
            Drawable topDrawable = getActivity().getResources().getDrawable(R.mipmap.icon_add);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            focusText.setCompoundDrawables(topDrawable, null, null, null);
            focusText.setTextColor(getActivity().getResources().getColor(R.color.color_red));
        }
    }

    /**
     * Sets isOwner when the current user owns the project, then opens the edit-or-report sheet
     * handled by ReportDialogListener; a missing owner or user is caught and leaves isOwner
     * unchanged.
     */
    public void showShareDialog() {
        try {
            if (project.getOwner().getObjectId().equals(getCurrentUser().getObjectId())) {
                isOwner = true;
            }
        } catch (Exception e) {
        }
        DialogUtils.showEditOrReportSheet(getActivity(), isOwner, new ReportDialogListener(this));
    }


}
