/*
 * Follows an edited project's logo upload, sending progress to the ProjectDetailEditFragment's
 * dialog. On success it shows the file in the presenter's logo view and starts a second request
 * that stores the file in the project's "logo" field, and ProjectInfoLogoUpdateListener reports
 * the result of that request.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.R;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

class ProjectInfoLogoUploadListener extends UploadFileListener {
    final ProjectDetailEditFragment owner;
    final BmobFile file;

    ProjectInfoLogoUploadListener(ProjectDetailEditFragment owner, BmobFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onSuccess(){
        owner.showToast("上传成功");
        UserService.getInstance().displayFileImage(file, R.mipmap.bg_logo,owner.presenter.logoImage);
        // The field update uses the same BmobFile and starts only from onSuccess, so it runs after
        // the file has uploaded.
        ProjectRepository.getInstance().updateProjectField("logo",owner.project.getObjectId(),file,new ProjectInfoLogoUpdateListener(this));
        owner.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int errorCode, String msg){
        owner.progressDialog.dismiss();
        owner.showToast("上传出错：" + msg);
    }

    @Override
    public void onProgress(Integer progress){
        owner.progressDialog.setProgress(progress);
    }
}
