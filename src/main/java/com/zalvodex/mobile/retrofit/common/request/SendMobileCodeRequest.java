/*
 * Builds a request that carries a phone number and an integer function code over BaseHeader.
 * FunctionType lists fifteen codes, 1 through 15, each with a label. The constructor takes a plain
 * int, so callers pass a constant's id.
 */
package com.zalvodex.mobile.retrofit.common.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class SendMobileCodeRequest extends BaseHeader {
    private String mobile;
    private int functiontype;

    /**
     * Neither argument is checked, so a null mobile or a code outside 1..15 is stored as given.
     * For example, passing FunctionType.BindBox.id sets functiontype to 15.
     */
    public SendMobileCodeRequest(String mobile, @FunctionRes int functiontype) {
        this.mobile = mobile;
        this.functiontype = functiontype;
    }

    /**
     * Declared with no members, retention or target, so it only marks the int parameter for
     * readers and tools and does not restrict its value at run time.
     */
    public @interface FunctionRes {
    }


    public enum FunctionType {
        /**
         * 1.验证主绑定号：
         */
        CheckMainPhone(1, "验证主绑定号"),
        /**
         *2.修改车机号码：
         */
        UpdateMachinePhone(2, "修改车机号"),
        /**
         *3.修改车牌号：
         */
        UpdateVehiclePlate(3, "修改车牌号"),
        /**
         *4.添加其他绑定号码：
         */
        AddOtherPhone(4, "添加其他绑定号码"),
        /**
         *5.删除其他绑定号码：
         */
        DeleteOtherPhone(5, "删除其他绑定号码"),
        /**
         *6.产品激活：
         */
        ActiveProduct(6, "产品激活"),

        /**
         *7.用户开通激活：
         */
        ActiveUser(7, "用户开通激活"),
        /**
         *8.获取体验账号：
         */
        GetTrialAccount(8, "获取体验账号"),
        /**
         *9.SP订购：
         */
        SPOrder(9, "SP订购"),
        /**
         *10.登录验证：
         */
        LogVerification(10, "登录验证"),
        /**
         *11.绑定公众号：
         */
        BindPublicNum(11, "绑定公众号"),
        /**
         *12.验证旧绑定手机号：
         */
        CheckOldMainPhone(12, "验证旧绑定手机号"),
        /**
         *13.语音登录验证：
         */
        LogVoiceVerification(13, "语音登录验证"),
        /**
         *14.更换新车功能验证：
         */
        ChangeVehicle(14, "更换新车功能验证"),
        /**
         *15.绑定盒子：
         */
        BindBox(15, "绑定盒子验证");


        public final int id;
        public String name;

        FunctionType(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
