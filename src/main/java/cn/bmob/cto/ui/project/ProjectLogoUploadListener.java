/*
 * Follows a draft logo upload. Progress goes to the owner's dialog. On success it shows the
 * uploaded file in the presenter's logo view, hands it to the repository as the temporary logo and
 * closes the dialog. On failure it closes the dialog and shows the server message.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.cto.R;
import cn.bmob.cto.service.ProjectRepository;
import cn.bmob.cto.service.UserService;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

/**
 * Upload callback for a new project's logo. The file is kept with saveTempLogo, not written into a
 * project record.
 */
class ProjectLogoUploadListener extends UploadFileListener {
    final ProjectLogoFragment owner;
    final BmobFile file;

    ProjectLogoUploadListener(ProjectLogoFragment owner, BmobFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onSuccess(){
        owner.showToast("上传成功");
        UserService.getInstance().displayFileImage(
                this.file,
                R.mipmap.bg_logo,
                owner.presenter.logoView);
        ProjectRepository.getInstance().saveTempLogo(file);
        owner.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int errorCode, String msg){
        owner.progressDialog.dismiss();
        owner.showToast("上传出错：" + msg);
    }

    @Override
    public void onProgress(Integer progress){
        // The SDK's progress value goes straight into the owner's dialog.
        owner.progressDialog.setProgress(progress);
    }
}
