/*
 * Reports whether writing the uploaded logo into the project's logo field succeeded, with a toast
 * shown on the owning fragment that it reaches through the upload listener.
 */
package cn.bmob.cto.ui.project;

import cn.bmob.v3.listener.UpdateListener;

class ProjectInfoLogoUpdateListener extends UpdateListener {
    final ProjectInfoLogoUploadListener uploadListener;

    ProjectInfoLogoUpdateListener(ProjectInfoLogoUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(){
        uploadListener.owner.showToast("项目logo编辑成功");
    }

    @Override
    public void onFailure(int errCode, String msg){
        uploadListener.owner.showToast("项目logo编辑失败：" + msg+"("+errCode+")");
    }

}
