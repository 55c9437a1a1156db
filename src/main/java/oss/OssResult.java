/*
 * Carries a result record pairing a remote URL with a local file path, together with two status
 * codes, a status message and a success flag; toString prints all six fields.
 */
package oss;

public class OssResult {
    public int stsCode;
    public String stsMsg;
    public int resultCode;
    public boolean isSuccess;
    /**
     * oss上的url
     */
    public String ossUrl;
    /**
     * 本地的filePath
     */
    public String path;

    @Override
    public String toString() {
        return "OSSResult{" +
                "stsCode=" + stsCode +
                ", stsMsg='" + stsMsg + '\'' +
                ", resultCode=" + resultCode +
                ", isSuccess=" + isSuccess +
                ", ossUrl='" + ossUrl + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
