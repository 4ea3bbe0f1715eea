/*
 * Shows a project's basic details (logo, name, summary, region, scope, introduction and advantage)
 * as tappable rows. onCreateView inflates the layout and finds every row and text view, so
 * showProject and the setters must run after it. showProject fills each text from a Project and
 * falls back to an input or choose prompt when a value is missing. The setters let the owner
 * attach a handler to each row, except the logo row, which opens a photo sheet through
 * ProjectInfoClickListener.
 */
package cn.bmob.cto.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseViewController;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.dialog.ActionSheetDialog;
import cn.bmob.cto.service.ConfigService;
import cn.bmob.cto.service.ProjectRepository;

/**
 * 项目详情
 */
public class ProjectPublishOneFragment extends BaseViewController {

    // 项目logo图片
    public ImageView logoImage;
    /**
     * Each of these shows either a project value in black or a placeholder prompt, as set by
     * showProject.
     */
    public TextView nameText, descText, regionText, scopeText, introText, advantText;

    RelativeLayout logoLayout, nameLayout, regionLayout, scopeLayout;
    LinearLayout descLayout, introLayout, advantLayout;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false, so the parent only supplies layout
        // parameters and the view is not added to it here.
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_project_publish_one, parent, false);

        logoLayout = (RelativeLayout) findViewById(R.id.rl_logo);
        nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
        descLayout = (LinearLayout) findViewById(R.id.rl_desc);

        logoImage = (ImageView) findViewById(R.id.iv_project_logo);
        nameText = (TextView) findViewById(R.id.tv_project_name);
        descText = (TextView) findViewById(R.id.tv_project_desc);

        regionLayout = (RelativeLayout) findViewById(R.id.rl_region);
        scopeLayout = (RelativeLayout) findViewById(R.id.rl_scope);
        introLayout = (LinearLayout) findViewById(R.id.rl_introduce);
        advantLayout = (LinearLayout) findViewById(R.id.rl_advant);
        regionText = (TextView) findViewById(R.id.tv_project_region);
        scopeText = (TextView) findViewById(R.id.tv_project_scope);
        introText = (TextView) findViewById(R.id.tv_project_intro);
        advantText = (TextView) findViewById(R.id.tv_project_advant);
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one shows the prompt; the
     * text color is changed only when a value is present.
     */
    public void showProject(Project project) {
        // 展示logo
        ProjectRepository.getInstance().displayImage(project.getLogo(), R.mipmap.bg_logo, logoImage);
        // 展示项目名称
        if (!TextUtils.isEmpty(project.getName())) {
            nameText.setText(project.getName());
            nameText.setTextColor(getColor(R.color.color_black));
        } else {
            nameText.setText(getString(R.string.input));
        }
        // 展示项目简述
        if (!TextUtils.isEmpty(project.getDescr())) {
            descText.setText(project.getDescr());
            descText.setTextColor(getColor(R.color.color_black));
        } else {
            descText.setText(getString(R.string.input));
        }
        // 展示地区
        if (!TextUtils.isEmpty(project.getRegion())) {
            regionText.setText(project.getRegion());
            regionText.setTextColor(getColor(R.color.color_black));
        } else {
            regionText.setText(getString(R.string.choose));
        }
        // 展示领域
        if (project.getScopes() != null) {
            // Scopes is stored as an integer id and mapped to its display name through the scopes
            // config; an id missing from the map gives a null value for the text.
            Map<Integer, String> scopes = ConfigService.getInstance().getConfigValuesByType("scopes");
            String value = scopes.get(project.getScopes());
            scopeText.setText(value);
            scopeText.setTextColor(getColor(R.color.color_black));
        } else {
            scopeText.setText(getString(R.string.choose));
        }
        // 展示项目介绍
        if (!TextUtils.isEmpty(project.getIntroduction())) {
            introText.setText(project.getIntroduction());
            introText.setTextColor(getColor(R.color.color_black));
        } else {
            introText.setText(getString(R.string.input));
        }
        // 展示项目优势
        if (!TextUtils.isEmpty(project.getAdvantage())) {
            advantText.setText(project.getAdvantage());
            advantText.setTextColor(getColor(R.color.color_black));
        } else {
            advantText.setText(getString(R.string.input));
        }
    }

    public void setOnLogoClickListener(final ActionSheetDialog.ActionListener listener) {
        // The given listener is not set on the row itself: the row opens the photo sheet, and the
        // listener handles the action chosen there.
        logoLayout.setOnClickListener(new ProjectInfoClickListener(this,listener));
    }

    /**
     * The remaining setters attach the caller's listener directly to the matching row.
     */
    public void setOnNameClickListener(View.OnClickListener listener) {
        nameLayout.setOnClickListener(listener);
    }

    public void setOnDescClickListener(View.OnClickListener listener) {
        descLayout.setOnClickListener(listener);
    }

    public void setOnRegionClickListener(View.OnClickListener listener) {
        regionLayout.setOnClickListener(listener);
    }

    public void setOnScopeClickListener(View.OnClickListener listener) {
        scopeLayout.setOnClickListener(listener);
    }

    public void setOnIntroClickListener(View.OnClickListener listener) {
        introLayout.setOnClickListener(listener);
    }

    public void setOnAdvantClickListener(View.OnClickListener listener) {
        advantLayout.setOnClickListener(listener);
    }

    /**
     * Nothing is set up here; handlers come from the setters.
     */
    @Override
    public void init() {

    }

}
