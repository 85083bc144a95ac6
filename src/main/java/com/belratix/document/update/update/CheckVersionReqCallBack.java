/*
 * Turns the version-check reply into a fresh update model on the service and passes the outcome to
 * the service's check callback. A failed request, or any exception while handling the reply, is
 * reported as onError.
 */
package com.belratix.document.update.update;

import com.belratix.document.update.entity.ResultAPk;
import com.belratix.document.update.net.RequestManager;

class CheckVersionReqCallBack implements RequestManager.ReqCallBack<ResultAPk> {

    private final VersionUpdateService service;

    CheckVersionReqCallBack(VersionUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReqSuccess(ResultAPk result) {

        try {
            service.versionUpdateModel = new VersionUpdateModel();
            // A null result or a null getResult() value throws here and is reported as onError.
            service.versionUpdateModel.setNeedUpgrade(result.getResult().intValue() == 1);
            if (service.checkVersionCallBack != null) {
                service.checkVersionCallBack.onSuccess(result);
            }
        } catch (Exception e) {
            if (service.checkVersionCallBack != null) {
                service.checkVersionCallBack.onError();
            }
        }

    }

    @Override
    public void onReqFailed(String errorMsg) {
        if (service.checkVersionCallBack != null) {
            service.checkVersionCallBack.onError();
        }
    }
}
