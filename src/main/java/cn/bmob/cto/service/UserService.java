/*
 * Groups the app's user operations behind one eagerly created singleton: login and SMS sign-up,
 * password and phone changes, follower and visitor queries, profile field updates, and helpers
 * that render profile values into Android views. Server work goes through Bmob queries and
 * updates. Their results go to small listener classes that take this service as owner and turn raw
 * outcomes into the caller's callback. Input is checked before any request, and problems found
 * locally are reported with code 901 without contacting the server. Paged lists fetch ten rows per
 * page, newest first, and the counts use the same filters, so each total matches its list.
 */
package cn.bmob.cto.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.cto.Constants;
import cn.bmob.cto.R;
import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.Follower;
import cn.bmob.cto.bean.Project;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.Visited;
import cn.bmob.cto.callback.ResultListener;
import cn.bmob.cto.callback.UserResultListener;
import cn.bmob.cto.util.DensityUtils;
import cn.bmob.cto.util.ImageOptions;
import cn.bmob.cto.util.InputValidator;
import cn.bmob.cto.util.InputValidator.ValidateResult;
import cn.bmob.cto.util.InputValidator.ValidateType;
import cn.bmob.cto.util.SpanBuilder;
import cn.bmob.cto.util.SpanBuilder.SpanType;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.dtr.settingview.lib.SettingView;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class UserService extends BaseController{
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static UserService instance = new UserService();

    public static UserService getInstance(){
        return instance;
    }

    private UserService(){}

    /**
     * 登录
     * @param username
     * @param pwd
     * @param callback
     */
    public void login(String username, String pwd, SaveListener callback){
        // Only the password is checked locally, and the username goes to the login call as given.
        // A failed check reports 901 through postOnFailure and sends no request.
        ValidateResult result = InputValidator.validate(ValidateType.password, pwd);
        if(!result.getValid()){
            callback.postOnFailure(901, result.getMessage());
        }else {
            cn.bmob.im.ChatUserManager.getInstance(getContext()).login(username, pwd, callback);
        }
    }

    /**
     * 退出登录
     */
    public void logout(){
        cn.bmob.im.ChatUserManager.getInstance(getContext()).logout();
    }

    /**
     * 注册
     * @param mobile
     * @param password
     * @param verifyCode
     * @param callback
     */
    public void signUpWithMobile(final String mobile, final String password, final String verifyCode, final UserResultListener callback){
        // Fields are checked in the order mobile, verification code, password. The first failure
        // is reported with 901, and the fields after it are not checked.
        ValidateResult result = InputValidator.validate(ValidateType.mobile, mobile);
        if(!result.getValid()){
            callback.postOnFailure(901, result.getMessage());
        }else{
            result = InputValidator.validate(ValidateType.verification, verifyCode);
            if(!result.getValid()){
                callback.postOnFailure(901, result.getMessage());
            }else{
                result = InputValidator.validate(ValidateType.password, password);
                if(!result.getValid()){
                    callback.postOnFailure(901, result.getMessage());
                }else{
                    // The new user carries only phone and password. The code is passed to
                    // signOrLogin, and SignUpSaveListener reports the resulting current user.
                    final User user = new User();
                    user.setMobilePhoneNumber(mobile);
                    user.setPassword(password);
                    user.signOrLogin(getContext(), verifyCode, new SignUpSaveListener(this, callback));
                }
            }
        }
    }

    /**
     * 检测手机号是否未被注册
     * @param phone
     * @param callback
     */
    public void checkPhoneUnused(final String phone, final UpdateListener callback){
        // PhoneExistsListener decides availability: any match fails with 902, and no match
        // succeeds.
        final BmobQuery<User> query = new BmobQuery<>();
        query.addWhereEqualTo("mobilePhoneNumber", phone);
        query.findObjects(getContext(), new PhoneExistsListener(this, callback));
    }

    /**
     * 请求短信确认码
     * @param phone
     * @param template
     * @param callback
     */
    public void requestSmsCode(final String phone, final String template, final RequestSMSCodeListener callback){
        BmobSMS.requestSMSCode(getContext(), phone, template, callback);
    }

    /**
     * 根据sms重置密码
     * @param phone
     * @param newPwd
     * @param callback
     */
    public void resetPasswordBySmsCode(final String phone, final String newPwd, final ResetPasswordByCodeListener callback){
        BmobUser.resetPasswordBySMSCode(getContext(), phone, newPwd, callback);
    }

    /**
     * 获取用户信息
     * @param userId
     * @param callback
     */
    public void fetchUserById(String userId, final ResultListener<User> callback){
        BmobQuery<User> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", userId);
        // objectId identifies a single record, so one row is enough. UserFindListener returns that
        // row, or failure 900 when nothing matches.
        query.setLimit(1);
        query.findObjects(getContext(), new UserFindListener(this, callback));
    }

    /**
     * 修改用户密码
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    public void updatePassword(final String oldPwd, final String newPwd, final UpdateListener callback){
        BmobUser.updateCurrentUserPassword(getContext(), oldPwd, newPwd, callback);
    }

    /**
     * 更新用户手机号
     * @param mobile
     * @param callback
     */
    public void updateMobilePhone(String mobile, final UpdateListener callback){
        // The object sent carries only the new number and the verified flag. A user must be logged
        // in so that getCurrentUser supplies the objectId.
        User user = new User();
        user.setMobilePhoneNumber(mobile);
        user.setMobilePhoneNumberVerified(true);
        User currentUser = BmobUser.getCurrentUser(getContext(), User.class);
        user.update(getContext(), currentUser.getObjectId(), callback);
    }

    /**
     * 列出用户正在关注的专家&技术人
     * @param pageNum
     * @param user
     */
    public void listFollowing(int pageNum, User user, final FindListener<User> callback){
        // Following means Follower rows whose follower is this user. Including user loads the
        // followed account with each row.
        BmobQuery<Follower> query = new BmobQuery<>();
        query.addWhereEqualTo("follower", user);
        query.setLimit(10);
        // Pages are zero-based with ten rows each. Page 0 skips nothing, and page 2 skips 20 and
        // returns rows 20 to 29.
        query.setSkip(pageNum * 10);
        query.include("user");
        query.order("-createdAt");
        query.findObjects(getContext(), new FollowerUserListener(this, callback));
    }

    /**
     * 统计正在关注的专家&技术人个数
     * @param user
     * @param callback
     */
    public void countFollowing(User user, final CountListener callback){
        // Uses the same filter as listFollowing, so the count matches the total across its pages.
        BmobQuery<Follower> query = new BmobQuery<>();
        query.addWhereEqualTo("follower", user);
        query.count(getContext(), Follower.class, callback);
    }

    /**
     * 列出用户被动关注的用户
     * @param pageNum
     * @param user
     */
    public void listFollowers(int pageNum, User user, final FindListener<User> callback){
        // The reverse direction: rows whose user is this account, with the follower account
        // loaded.
        BmobQuery<Follower> query = new BmobQuery<>();
        query.addWhereEqualTo("user", user);
        query.setLimit(10);
        query.setSkip(pageNum * 10);
        query.include("follower");
        query.order("-createdAt");
        query.findObjects(getContext(), new FollowerListener(this, callback));
    }

    /**
     * 统计用户被动关注的个数
     * @param user
     */
    public void countFollowers(User user, final CountListener callback){
        BmobQuery<Follower> query = new BmobQuery<>();
        query.addWhereEqualTo("user", user);
        query.count(getContext(), Follower.class, callback);
    }

    /**
     * 列出用户的从访者
     * @param pageNum
     * @param user
     */
    public void listVisitors(int pageNum, User user, final FindListener<Visited> callback){
        // Visits recorded for this user, with the visiter column loaded, paged and ordered like
        // the follower lists.
        BmobQuery<Visited> query = new BmobQuery<>();
        query.addWhereEqualTo("user", user);
        query.setLimit(10);
        query.setSkip(pageNum * 10);
        query.include("visiter");
        query.order("-createdAt");
        query.findObjects(getContext(), new VisitedListener(this, callback));
    }

    /**
     * 统计用户的从访者个数
     * @param user
     */
    public void countVisitors(User user, final CountListener callback){
        BmobQuery<Visited> query = new BmobQuery<>();
        query.addWhereEqualTo("user", user);
        query.count(getContext(), Visited.class, callback);
    }

    /**
     * 根据标签类型获取列表
     * @param tag
     * @param pageNum
     * @param user
     * @param project
     * @param callback
     */
    public void listByType(String tag, int pageNum, User user, Project project, final FindListener<User> callback){
        // tag must not be null. A tag other than focus, fans or project matches no branch, and the
        // callback is never called. Only the project branch uses project.
        if(tag.equals("focus")){
            listFollowing(pageNum, user, callback);
        } else if (tag.equals("fans")) {
            listFollowers(pageNum, user, callback);
        }else if(tag.equals("project"))
            ProjectRepository.getInstance().queryProjectFollowers(pageNum, project, callback);
    }

    /**
     * 根据标签类型统计总数
     * @param tag
     * @param user
     */
    public void countByType(String tag, User user, Project project, final CountListener callback){
        // Uses the same tags as listByType, so a list and its total come from matching filters.
        // Any other tag leaves the callback uncalled.
        if(tag.equals("focus")){
            countFollowing(user, callback);
        }else if(tag.equals("fans")){
            countFollowers(user, callback);
        }else if(tag.equals("project")){
            ProjectRepository.getInstance().countProjectFollowers(project, callback);
        }
    }

    /**
     * 保存访者信息
     * @param entity
     * @param callback
     */
    public void recordVisit(User entity, SaveListener callback) {
        final Visited visited = new Visited();
        visited.setUser(entity);
        visited.setVisiter(getCurrentUser());
        // isRead 0 marks the visit unread. fetchUnreadVisits queries on this value, and
        // markVisitsRead changes it to 1.
        visited.setIsRead(0);
        visited.save(getContext(),callback);
    }

    /**
     * 获取当前用户未读过访信息
     * @param callback
     */
    public void fetchUnreadVisits(UpdateListener callback){
        final BmobQuery<Visited> query = new BmobQuery<>();
        query.addWhereEqualTo("user", getCurrentUser());
        // Only visits to the current user that are still at 0 are fetched, and
        // VisitedStatusListener handles the result.
        query.addWhereEqualTo("isRead", 0);
        query.findObjects(getContext(), new VisitedStatusListener(this, callback));
    }

    /**
     * 修改访问信息已读状态
     * @param unreadVisits
     */
    public void markVisitsRead(List<Visited> unreadVisits) {
        // A null or empty list does nothing and sends no notification.
        if(unreadVisits != null && unreadVisits.size()>0){
            List<BmobObject> list = new ArrayList<>();
            for(int i=0; i<unreadVisits.size();i++){
                Visited visited = unreadVisits.get(i);
                // A null isRead counts as unread too, so rows lacking the field are also marked.
                if(visited.isRead() == null || visited.isRead() == 0){
                    // Each update object carries only the objectId and isRead 1, so the batch
                    // sends no other fields.
                    Visited temp = new Visited();
                    temp.setObjectId(visited.getObjectId());
                    temp.setIsRead(1);
                    list.add(temp);
                }
            }
            if(list != null && list.size()>0){
                new BmobObject().updateBatch(getContext(), list, new BatchVisitedUpdateListener(this));
            }else{
                // Reached when every visit passed in was already read.
                onNotify("暂无未读访问状态");
            }
        }
    }

    /**
     * 关注用户
     * @param user
     * @param callback
     */
    public void follow(User user, final ResultListener<Follower> callback) {
        // The Follower row is built from the target user and the current user.
        // FollowerSaveListener also receives the saved object.
        final Follower follower = new Follower(user, getCurrentUser());
        follower.save(getContext(), new FollowerSaveListener(this, callback, follower));
    }

    /**
     * 判断当前登录用户是否有关注用户
     * @param entity
     * @param callback
     */
    public void checkFollowing(User entity, FindListener<Follower> callback) {
        BmobQuery<Follower> query = new BmobQuery<>();
        query.addWhereEqualTo("user", entity);
        // Both conditions must hold: the row's user is entity and its follower is the current
        // user. FollowerCheckListener turns an empty result into error 900.
        query.addWhereEqualTo("follower", getCurrentUser());
        query.setLimit(1);
        query.findObjects(getContext(), new FollowerCheckListener(this, callback));
    }

    /**
     * 更新当前用户信息
     * @param user
     * @param updateListener
     */
    public void updateCurrentUser(User user, UpdateListener updateListener){
        // The target record is always the current user's objectId, never an objectId that user
        // itself holds.
        user.update(getContext(), getCurrentUser().getObjectId(), updateListener);
    }


    /**
     * 更新用户个人信息
     * @param key
     * @param value
     * @param callback
     */
    public void updateField(String key, Object value, final UpdateListener callback){
        // A fresh User receives only the field named by key, so the update sends just that value.
        // An unknown key still sends an update with nothing set.
        final User user = new User();
        if(key.equals("age")){
            Integer age = null;
            try {
                // value is the display text the user picked, and the config map turns it back into
                // its stored id. A failed lookup is logged and leaves the field null.
                age = ConfigService.getInstance().getConfigIdsByValue("age").get(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            user.setAge(age);
        }else if(key.equals("sex")){
            // For these keys value must already be the matching type. A wrong type throws
            // ClassCastException, which is not caught.
            user.setGender((Integer)value);
        }else if(key.equals("city")){
            user.setCity((String)value);
        }else if(key.equals("homeTown")){
            user.setHometown((String)value);
        }else if(key.equals("skill")){
            Integer skillDirection = null;
            try {
                skillDirection = ConfigService.getInstance().getConfigIdsByValue("skillDirection").get(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            user.setSkill(skillDirection);
        }else if(key.equals("personalDemand")){
            Integer demand = null;
            try {
                demand = ConfigService.getInstance().getConfigIdsByValue("personalDemand").get(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            user.setPersonalDemand(demand);
        }else if(key.equals("expertArea")){
            // Each display name maps to its id in list order. An unmapped name adds null at its
            // position, and a null or empty value stores an empty list.
            List<Integer> scopes = new ArrayList<>();
            List<String> expertArea = (List<String>)value;
            if(expertArea != null && expertArea.size()>0){
                for(int i=0; i<expertArea.size(); i++){
                    Integer scope = null;
                    try {
                        scope = ConfigService.getInstance().getConfigIdsByValue("scopes").get(expertArea.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    scopes.add(scope);
                }
            }
            user.setExpertArea(scopes);
        }else if(key.equals("workYear")){
            String yearStr = ((String)value);
            // Text such as 5年 gives 5 by cutting at the last 年. Without 年 the substring end is -1
            // and throws, and non-numeric text makes Integer.valueOf throw.
            user.setWorkYear(Integer.valueOf(yearStr.substring(0, yearStr.lastIndexOf("年"))));
        }else if(key.equals("desc")){
            user.setDescr((String)value);
        }else if(key.equals("verifyLabel")){
            user.setVerifyLabel((String)value);
        }else if(key.equals("percent")){
            user.setPercent((Integer)value);
        }
        user.update(getContext(), getCurrentUser().getObjectId(), callback);
    }

    /**
     * 计算个人资料完成百分比
     */
    public void calculateProfilePercent(final User user, final ResultListener callback){
        // count starts at 0. It is only incremented inside countFilledFields, which works on its
        // own boxed copy.
        Integer count = 0;
        countFilledFields(count, user, callback);
    }

    /**
     * 计算完成字段数
     * @param count
     * @param user
     * @param callback
     */
    private void countFilledFields(Integer count, final User user, final ResultListener callback){
            // Each of the fifteen checks adds one. Text fields need non-empty text, the expert
            // areas need at least one entry, and the rest only need to be non-null.
            if(user.getAvatorFile() != null)
                count++;
            if(user.getUsername() != null )
                count++;
            if(!TextUtils.isEmpty(user.getMobilePhoneNumber()))
                count++;
            if(user.getGender() != null )
                count++;
            if(user.getAge() != null )
                count++;
            if(!TextUtils.isEmpty(user.getHometown()))
                count++;
            if(!TextUtils.isEmpty(user.getCity()))
                count++;
            if(!TextUtils.isEmpty(user.getDescr()))
                count++;
            if(user.getSkill() != null )
                count++;
            if(user.getPersonalDemand() != null )
                count++;
            if(user.getExpertArea() != null && user.getExpertArea().size()>0)
                count++;
            if(user.getWorkYear() != null )
                count++;
            if(user.getVerifyLabel() != null )
                count++;
            if(user.getBusinessCard() != null )
                count++;
            if(user.getCreditPhoto() != null)
                count++;

        // 15 profile fields in total
        double d = (float)count / 15 * 100;
        // Worked example: 9 of 15 filled gives 9 / 15 * 100 = 60.0, which DensityUtils.round turns
        // into the stored Integer.
        Integer percent = DensityUtils.round(d, 2);
        onNotify("已完成个人资料：" + count + ",d = "+d+",百分比："+percent);

        // Only percent is set on the update object, which targets the passed user's objectId.
        // PercentUpdateListener reports the percent whether or not the save succeeds.
        User update = new User();
        update.setPercent(percent);
        update.update(getContext(), user.getObjectId(), new PercentUpdateListener(this, callback, percent));
    }

    /**
     * 更新用户的证件或头像文件
     * @param type
     * @param file
     * @param callback
     */
    public void updateFile(String type, final BmobFile file, UpdateListener callback) {
        final User user = new User();
        // type selects the column. A type outside the three leaves user empty, and the update
        // still runs.
        if(type.equals("工作证"))
            user.setBusinessCard(file);
        else if(type.equals("身份证"))
            user.setCreditPhoto(file);
        else if(type.equals("头像")){
            user.setAvatorFile(file);
            // The avatar is stored twice: once as the file and once as its URL string.
            user.setAvatar(file.getFileUrl(getContext()));
        }
        user.update(getContext(), getCurrentUser().getObjectId(), callback);
    }

    public void showGenderIcon(User user, ImageView iv){
        try {
            // Unboxing a null gender throws, and the catch hides the icon.
            int gender = user.getGender();
            // BOXED_TWO shows icon_x_gril, BOXED_ONE shows icon_x_boy, and any other value hides
            // the view.
            if(gender == Constants.BOXED_TWO){
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_x_gril));
            }else if(gender == Constants.BOXED_ONE){
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_x_boy));
            }else{
                iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            iv.setVisibility(View.GONE);
        }
    }

    public void showVisibleFlag(Integer visibleFlag, ImageView iv){
        try {
            // Only a flag of 1 shows the view. A null flag throws on unboxing, and the catch hides
            // the view.
            if(visibleFlag == 1){
                iv.setVisibility(View.VISIBLE);
            }else{
                iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            iv.setVisibility(View.GONE);
        }
    }

    public void showSkillTags(Integer skillId, TagGroup tg){
        try {
            // The stored id is mapped to its display name. A missing name or a failed lookup hides
            // the tag group.
            String skillName = ConfigService.getInstance().getConfigValuesByType("skillDirection").get(skillId);
            if(TextUtils.isEmpty(skillName)){
                tg.setVisibility(View.GONE);
            }else{
                tg.setTags(skillName);
                tg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tg.setVisibility(View.GONE);
        }
    }

    public void showInfoText(String type, Integer level, String remark, TextView tv) {
        // Worked example: level 5 with remark Beijing shows 5年工作经验 / Beijing, and level 5 alone
        // shows 5年工作经验. A remark alone shows just the remark. With neither, the view is INVISIBLE
        // and keeps its space.
        if(type.equals("workYear")){
            if(level != null){
                tv.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(remark)){
                    tv.setText(level+"年工作经验 / "+remark);
                }else {
                    tv.setText(level+"年工作经验");
                }
            }else{
                if(!TextUtils.isEmpty(remark)){
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(remark);
                }else{
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        } else if(type.equals("personalDemand") || type.equals("demand")){
            try {
                String demand = ConfigService.getInstance().getConfigValuesByType(type).get(level);
                if(TextUtils.isEmpty(demand)){
                    if(!TextUtils.isEmpty(remark)){
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(remark);
                    }else{
                        tv.setVisibility(View.GONE);
                    }
                }else{
                    // demand entries use color_red and personalDemand uses color_blue_light. A
                    // remark that follows is always color_login_gray.
                    int demandKey = R.color.color_red;
                    if (type.equals("personalDemand")) {
                        demandKey = R.color.color_blue_light;
                    }
                    SpanBuilder.SpanItem demandSpan = SpanBuilder.createSpan(SpanType.TextColor, getContext().getResources().getColor(demandKey));
                    SpanBuilder.SpanItem descSpan = SpanBuilder.createSpan(SpanType.TextColor, getContext().getResources().getColor(R.color.color_login_gray));
                    tv.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(remark)){
                        // The name and the remark are joined by the literal separator " :// ".
                        tv.setText(new SpanBuilder().append(demand+" :// ", demandSpan).append(remark, descSpan).build());
                    }else{
                        tv.setText(new SpanBuilder().append(demand, demandSpan).build());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed lookup uses the same rule as an empty name: show the remark, or hide
                // the view when there is none.
                if(!TextUtils.isEmpty(remark)){
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(remark);
                }else{
                    tv.setVisibility(View.GONE);
                }
            }
        } else if(type.equals("age")){
            try {
                String info = ConfigService.getInstance().getConfigValuesByType("age").get(level);
                tv.setVisibility(View.VISIBLE);
                // A null lookup result makes concat throw, so an unknown age leaves the view
                // INVISIBLE.
                tv.setText(info.concat("岁"));
            } catch (Exception e) {
                tv.setVisibility(View.INVISIBLE);
            }
        } else{
            try {
                // Any other type uses a generic lookup. A config type that cannot be read throws
                // and leaves the view INVISIBLE.
                String info = ConfigService.getInstance().getConfigValuesByType(type).get(level);
                tv.setVisibility(View.VISIBLE);
                tv.setText(info);
            } catch (Exception e) {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 职业信息
     * @param searchType
     * @param result
     * @param tv
     */
    public void showProfileItem(String searchType, Integer level, User result, TextView tv) {
        // An empty searchType renders nothing and leaves the view as it was. The first three
        // branches read from result, so result must be non-null for them. Both 技术人 and 个人主页 show
        // the work year with the city as remark.
        if(!TextUtils.isEmpty(searchType)){
            if(searchType.equals("技术人")){
                showInfoText("workYear", result.getWorkYear(), result.getCity(), tv);
            }else if(searchType.equals("个人主页")){
                showInfoText("workYear", result.getWorkYear(), result.getCity(), tv);
            }else if(searchType.equals("personalDemand")){
                showInfoText(searchType, result.getPersonalDemand(), result.getDescr(), tv);
            } else{
                // Other types use the level argument and pass no remark.
                showInfoText(searchType, level, null, tv);
            }
        }
    }

    /**
     * 显示SettingView设置值
     * @param type
     * @param level
     * @param defaultVal
     * @param siv
     * @param pos
     */
    public void showSettingValue(String type, Object level, String defaultVal, SettingView siv, int pos) {
        // lvTxt starts empty, so a null level, which matches no instanceof branch, shows empty
        // text rather than defaultVal.
        String lvTxt = "";
        try {
            // A String level is shown as is.
            if(level instanceof String){
                lvTxt = (String)level;
            }else if(level instanceof Integer){
                if(level != null){
                    if(type.equals("gender")){
                        // BOXED_ZERO maps to 其他, BOXED_ONE to 男, and every other value to 女.
                        if(level == Constants.BOXED_ZERO){
                            lvTxt = "其他";
                        }else if(level == Constants.BOXED_ONE){
                            lvTxt = "男";
                        }else{
                            lvTxt = "女";
                        }
                    }else if(type.equals("workYear")){
                        lvTxt = level + "年";
                    }else {
                        lvTxt = ConfigService.getInstance().getConfigValuesByType(type).get(level);
                    }
                }else {
                    lvTxt = defaultVal;
                }
            }else if(level instanceof List){
                List<Integer> expertAreas = (List<Integer>)level;
                if(expertAreas != null && expertAreas.size()>0){
                    String scopeName;
                    StringBuffer sb = new StringBuffer();
                    for(int i=0; i<expertAreas.size(); i++) {
                        // Names are joined with commas in list order, with no comma after the last
                        // one. An id missing from the config appends the text null.
                        scopeName = ConfigService.getInstance().getConfigValuesByType("scopes").get(expertAreas.get(i));
                        sb.append(scopeName);
                        if(i != expertAreas.size()-1)
                            sb.append(",");
                    }
                    lvTxt = sb.toString();
                }else{
                    lvTxt = "请选择";
                }
            } else if(level instanceof BmobFile){
                BmobFile file = (BmobFile)level;
                if(file != null && !TextUtils.isEmpty(file.getFileUrl(getContext()))){
                    // A file with a non-empty URL shows the uploaded string resource.
                    lvTxt = getContext().getString(R.string.uploaded);
                }else{
                    lvTxt = defaultVal;
                }
            }
        } catch (Exception e) {
            // Any exception, including a config type that cannot be read, falls back to
            // defaultVal.
            lvTxt = defaultVal;
        }
        // A lookup that returned null also falls back to defaultVal. If defaultVal is null as
        // well, the equals call below throws.
        if(lvTxt == null){
            lvTxt = defaultVal;
        }
        // Text equal to defaultVal is drawn with color_b4, and any chosen value with color_black.
        // The color and the text are both passed with pos.
        if(lvTxt.equals(defaultVal)){
            siv.a(getContext().getResources().getColor(R.color.color_b4), pos);
        }else{
            siv.a(getContext().getResources().getColor(R.color.color_black), pos);
        }
        siv.b(lvTxt, pos);
    }

    /**
     * 当前用户资料是否完整
     * @return
     */
    public boolean isProfileComplete() {
        User user = getCurrentUser();
        // Requires an avatar with a non-empty URL plus nine other fields that are non-null. Unlike
        // the percent count, it ignores phone, username, verify label and both documents, and an
        // empty expert-area list passes.
        if(user.getAvatorFile() != null && !TextUtils.isEmpty(user.getAvatorFile().getFileUrl(getContext()))
                && user.getGender()!=null
                && user.getAge()!=null
                && user.getHometown()!=null
                && user.getCity()!=null
                && user.getDescr()!=null
                && user.getSkill()!=null
                && user.getPersonalDemand()!=null
                && user.getExpertArea()!=null
                && user.getWorkYear()!=null)
            return true;
        return false;
    }

    /**
     * 显示ImageLoader图片
     * @param imgUrl
     * @param errorImgRes
     * @param imageView
     */
    public void displayImageUrl(String imgUrl, int errorImgRes, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, imageView, ImageOptions.buildOptions(true, errorImgRes));
    }

    public void displayFileImage(BmobFile bmobFile, int errorImgRes, ImageView imageView) {
        // A null file, or an empty raw or resolved URL, shows errorImgRes directly instead of
        // loading.
        if(bmobFile == null || TextUtils.isEmpty(bmobFile.getUrl()) || TextUtils.isEmpty(bmobFile.getFileUrl(getContext())))
            imageView.setImageResource(errorImgRes);
        else
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bmobFile.getFileUrl(getContext()), imageView, ImageOptions.buildOptions(true, errorImgRes));
    }

    public void displayResourceImage(int resId, ImageView imageView) {
        String drawableUrl = "drawable://" + resId;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(drawableUrl, imageView, ImageOptions.buildOptions(true, resId));
    }
}
