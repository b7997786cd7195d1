/*
 * Builds a location report from a request and finishes it with either a result or an error code.
 * Both outcomes set the cost time, then save and upload the report through
 * ReportSender.getInstance(). Only reportSuccess calls setCallTime afterwards.
 */
package report;

import com.huawei.hms.location.api.request.BaseLocationReq;
import com.huawei.location.lite.common.report.ReportBuilder;

import app.system.SystemInfo;
import tracker.ReportSender;

public class LocationReporter {
    public ReportBuilder report;

    public LocationReporter(ReportBuilder report) {
        this.report = report;
    }

    public void reportSuccess(String result) {
        report.setResult(result);
        report.setCostTime();
        ReportSender.getInstance().save(report);
        ReportSender.getInstance().upload(report);
        report.setCallTime();
    }

    public void reportError(String error) {
        report.setErrorCode(error);
        report.setCostTime();
        ReportSender.getInstance().save(report);
        ReportSender.getInstance().upload(report);
    }

    public static class Builder {
        public ReportBuilder report = new ReportBuilder();

        public Builder withRequest(BaseLocationReq request) {
            // A null request leaves the transaction id, package and app version unset.
            if (request != null) {
                this.report.setTransactionID(request.getLocTransactionId());
                this.report.setPackage(request.getPackageName());
                // The app version is looked up for the request's package and stored as text.
                this.report.setCpAppVersion(String.valueOf(SystemInfo.getAppVersion(request.getPackageName())));
            }
            return this;
        }

        public LocationReporter build() {
            return new LocationReporter(this.report);
        }
    }
}
