/*
 * Manages work experience in two places. Remote WorkExperience objects on the Bmob backend each
 * hold an array field, projectExperiences. A local ActiveAndroid draft consists of a
 * TempWorkExperience row with linked TempProjectExperience rows. Remote methods build a
 * WorkExperience holding only the values to change and send it by object id, so field edits, array
 * appends, removals and whole-array replacements are separate requests. The draft is found by
 * remote_id 1 and the current user's objectId and is created on demand by
 * getTempWorkExperience(false). Its project rows are numbered from 1 in remote_id, and
 * deleteTempProjectExperience keeps that numbering contiguous.
 */
package cn.bmob.cto.service;

import cn.bmob.cto.base.BaseController;
import cn.bmob.cto.bean.ProjectExperience;
import cn.bmob.cto.bean.User;
import cn.bmob.cto.bean.WorkExperience;
import cn.bmob.cto.db.TempProjectExperience;
import cn.bmob.cto.db.TempWorkExperience;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经验服务
 */
public class WorkExperienceService extends BaseController {

    /**
     * Eager singleton; the private constructor below keeps this the only instance.
     */
    private static WorkExperienceService instance = new WorkExperienceService();

    public static WorkExperienceService getInstance(){
        return instance;
    }

    private WorkExperienceService()
    {}

    /**
     * 查找指定用户的工作经验
     * @param user          要查找的用户
     * @param listener      Bmob查询回调
     */
    public void findWorkExperiencesByUser(User user, FindListener<WorkExperience> listener)
    {
        BmobQuery<WorkExperience> query = new BmobQuery<WorkExperience>();
        // Matches on the user field and orders newest first; an empty result reaches the caller as
        // error 900 through WorkExperienceListListener.
        query.addWhereEqualTo("user", user);
        query.order("-createdAt");
        query.findObjects(getContext(), new WorkExperienceListListener(this, listener));
    }

    /**
     * 根据Id查找工作经验列表
     * @param workId        工作经验Id
     * @param listener      Bmob查询回调
     */
    public void findWorkExperienceById(String workId, FindListener<WorkExperience> listener)
    {
        BmobQuery<WorkExperience> query = new BmobQuery<WorkExperience>();
        query.addWhereEqualTo("objectId", workId);
        // An object id matches at most one row, but the result still arrives as a list.
        query.setLimit(1);
        query.findObjects(getContext(), new WorkExperienceByIdListener(this, listener));
    }

    /**
     * 保存请求
     * @param company           公司名称
     * @param position          职位
     * @param startTime         入职时间
     * @param endTime           离职时间
     * @param projectExperiences    工作项目
     * @param listener          Bmob保存回调
     */
    public void saveWorkExperience(String company,
                                   String position,
                                   String startTime,
                                   String endTime,
                                   List<ProjectExperience> projectExperiences,
                                   SaveListener listener)
    {
        // The record is tied to the current user, and addAll appends the given projects to the new
        // object's projectExperiences array before the save.
        WorkExperience workExperience = new WorkExperience(getCurrentUser(), company, position, startTime, endTime);
        workExperience.addAll("projectExperiences", projectExperiences);
        workExperience.save(getContext(), listener);
    }

    /**
     * 修改工作经验信息
     * @param workExperienceId      要修改的项id
     * @param updateField           修改的字段
     * @param value                 新的值
     * @param listener              Bmob更新回调
     */
    public void updateWorkExperienceField(String workExperienceId, String updateField, String value, UpdateListener listener) {
        WorkExperience workExperience = new WorkExperience();
        // updateField is matched against four fixed form labels. Any other label leaves every
        // field unset, and the update is still sent for workExperienceId.
        if(updateField.equals("公司名称")) {
            workExperience.setCompany(value);
        }else if(updateField.equals("职位")) {
            workExperience.setPosition(value);
        }else if(updateField.equals("入职时间")) {
            workExperience.setStartTime(value);
        }else if(updateField.equals("离职时间")) {
            workExperience.setEndTime(value);
        }

        workExperience.update(getContext(), workExperienceId, listener);
    }

    /**
     * 修改工作经验,包括子工作项一起修改
     * @param workExperienceId      要修改的项id
     * @param company               公司名称
     * @param position              职位
     * @param startTime             入职时间
     * @param endTime               离职时间
     * @param projectExperiences    子工作经验
     * @param listener              Bmob更新回调
     */
    public void updateWorkExperienceWithProjects(String workExperienceId,
                                                 String company,
                                                 String position,
                                                 String startTime,
                                                 String endTime,
                                                 List<ProjectExperience> projectExperiences,
                                                 UpdateListener listener) {
        WorkExperience workExperience = new WorkExperience(getCurrentUser(), company, position, startTime, endTime);
        // Unlike saveWorkExperience, setValue replaces the whole projectExperiences array, so
        // projects left out of the list are dropped; the user field is also set to the current
        // user.
        workExperience.setValue("projectExperiences", projectExperiences);
        workExperience.update(getContext(), workExperienceId, listener);
    }

    /**
     * 删除工作经验
     * @param workExperienceId      工作经验Id
     * @param listener              Bmob删除回调
     */
    public void deleteWorkExperience(String workExperienceId, DeleteListener listener) {
        // A blank WorkExperience is enough, because the object id alone selects the record to
        // delete.
        new WorkExperience().delete(getContext(), workExperienceId, listener);
    }

    /**
     * 添加工作项目
     * @param workExperienceId      工作经验Id
     * @param projectExperience     工作项目
     * @param listener              Bmob更新回调
     */
    public void addProjectExperience(String workExperienceId, ProjectExperience projectExperience, UpdateListener listener)
    {
        WorkExperience workExperience = new WorkExperience();
        // addUnique appends the project only when an equal entry is not already in the array.
        workExperience.addUnique("projectExperiences", projectExperience);
        workExperience.update(getContext(), workExperienceId, listener);
    }

    /**
     * 替换指定位置的工作项目
     * @param workExperienceId      工作经验Id
     * @param position              替换的位置
     * @param projectExperience     新的工作项目
     * @param listener              Bmob更新回调
     */
    public void setProjectExperienceAt(String workExperienceId, int position, ProjectExperience projectExperience, UpdateListener listener)
    {
        WorkExperience workExperience = new WorkExperience();
        // The key addresses one array slot by index; for example, position 2 gives
        // projectExperiences.2, the third entry.
        workExperience.setValue("projectExperiences." + position, projectExperience);
        workExperience.update(getContext(), workExperienceId, listener);
    }

    /**
     * 设置工作项目列表
     * @param workExperienceId      工作经验Id
     * @param projectExperiences    工作项目列表
     * @param listener              Bmob更新回调
     */
    public void setProjectExperiences(String workExperienceId, List<ProjectExperience> projectExperiences, UpdateListener listener)
    {
        WorkExperience workExperience = new WorkExperience();
        // Overwrites the whole remote array with the given list.
        workExperience.setValue("projectExperiences", projectExperiences);
        workExperience.update(getContext(), workExperienceId, listener);
    }

    /**
     * 删除工作经验项目
     * @param workExperienceId      工作经验Id
     * @param projectExperience     要删除的项目信息
     * @param listener              Bmob更新回调
     */
    public void removeProjectExperience(String workExperienceId, ProjectExperience projectExperience, UpdateListener listener)
    {
        WorkExperience workExperience = new WorkExperience();
        // removeAll takes a collection, so the single project is wrapped in a one-element list.
        List<ProjectExperience> projects = new ArrayList<ProjectExperience>();
        projects.add(projectExperience);
        workExperience.removeAll("projectExperiences", projects);
        workExperience.update(getContext(), workExperienceId, listener);
    }

    /**
     * 获取临时工作经验
     * @param nullIfAbsent  为true时找不到则返回null，否则新建一条
     * @return              临时工作经验
     */
    public TempWorkExperience getTempWorkExperience(boolean nullIfAbsent){
        TempWorkExperience workExperience;
        try{
            // The draft row is keyed by remote_id 1 and the current user's objectId; when several
            // rows match, the first is returned.
            List<TempWorkExperience> workExperiences = new Select()
                    .from(TempWorkExperience.class)
                    .where("remote_id = ? AND belongId = ? ",1, getCurrentUser().getObjectId())
                    .execute();
            if (workExperiences != null && workExperiences.size() > 0){
                workExperience = workExperiences.get(0);
            }else{
                if (nullIfAbsent) {
                    workExperience = null;
                } else {
                    workExperience = createTempWorkExperience();
                }
            }
        }catch (Exception e){
            // Any exception from the lookup takes the same path as finding no row, so with false a
            // new draft is created.
            if (nullIfAbsent) {
                workExperience = null;
            } else {
                workExperience = createTempWorkExperience();
            }
        }
        return workExperience;
    }

    /**
     * 创建临时工作经验
     * @return              新的临时工作经验
     */
    private TempWorkExperience createTempWorkExperience(){
        TempWorkExperience workExperience = new TempWorkExperience();
        // Without a current user, belongId stays unset and the row is still saved with remote_id
        // 1.
        if(getCurrentUser()!=null){
            workExperience.belongId = getCurrentUser().getObjectId();
        }
        workExperience.remoteId = 1;
        workExperience.save();
        return workExperience;
    }

    /**
     * 修改临时工作经验信息
     * @param name              字段名
     * @param content           新值
     */
    public void updateTempWorkExperienceField(String name, String content){
        // Passing false means a draft is created if none exists, so workExperience is not null
        // here.
        TempWorkExperience workExperience = getTempWorkExperience(false);
        // name uses the same four labels as updateWorkExperienceField; any other name changes
        // nothing, but the row is saved again.
        if(name.equals("公司名称")){
            workExperience.company = content;
        }else if(name.equals("职位")){
            workExperience.position = content;
        }else if(name.equals("入职时间")){
            workExperience.startTime = content;
        }else if(name.equals("离职时间")){
            workExperience.endTime = content;
        }
        workExperience.save();
    }

    /**
     * 添加临时工作项目
     * @param projectName       工作项目名称
     * @param totalMember       项目人数
     * @param skillName         实现技能
     * @param content           描述
     */
    public void addTempProjectExperience(String projectName, String totalMember, String skillName, String content){
        List<TempProjectExperience> projectExperiences = TempProjectExperience.getAllProjectExperiences(getTempWorkExperience(false));
        // The new row's remote_id is one past the current count, so three existing projects give
        // 4. This relies on remote_id staying contiguous from 1.
        insertTempProjectExperience(projectExperiences.size() + 1, projectName, totalMember, skillName, content);
    }

    /**
     * 插入工作项目信息
     * @param remoteId          远程id
     * @param projectName       工作项目名称
     * @param totalMember       项目人数
     * @param skillName         实现技能
     * @param content           描述
     */
    public void insertTempProjectExperience(long remoteId, String projectName, String totalMember, String skillName, String content){
        TempWorkExperience workExperience = getTempWorkExperience(false);
        TempProjectExperience projectExperience = new TempProjectExperience(projectName, totalMember, skillName, content);
        // remoteId is taken from the caller as given; addTempProjectExperience passes the count
        // plus one.
        projectExperience.remoteId = remoteId;
        projectExperience.work = workExperience;
        projectExperience.save();
    }

    /**
     * 删除临时工作项目信息
     * @param position          工作项目的位置
     */
    public void deleteTempProjectExperience(int position){
        // position is zero-based while remote_id starts at 1. For example, position 1 deletes
        // remote_id 2, and rows 3 and 4 then become 2 and 3.
        new Delete()
                .from(TempProjectExperience.class)
                .where("remote_id = ?", position + 1)
                .execute();
        // The later rows move up by one, so remote_id stays position + 1 for the next add, edit and
        // delete.
        List<TempProjectExperience> later = new Select().from(TempProjectExperience.class)
                .where("remote_id > ?", position + 1).orderBy("remote_id").execute();
        for (TempProjectExperience project : later) {
            project.remoteId--;
            project.save();
        }
    }

    /**
     * 删除临时工作经验
     */
    public void deleteTempWorkExperience(){
        // Without a current user nothing is deleted, since the draft is matched by the user's
        // objectId.
        if(getCurrentUser() != null){
            new Delete()
                    .from(TempWorkExperience.class)
                    .where("remote_id = ? AND belongId = ?", 1, getCurrentUser().getObjectId())
                    .execute();
        }
    }
}
