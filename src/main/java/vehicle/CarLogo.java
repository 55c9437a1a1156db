/*
 * Turns vehicle logo codes or names into PNG image URLs. A static table maps two-character codes
 * to logo file names. getLogoUrlByCode cuts an incoming code to its first two characters, looks
 * that code up and builds the URL from the name it finds. getLogoUrl builds the same kind of URL
 * from a name the caller already has. Both return null rather than a URL when the input, or the
 * looked-up name, is null or empty.
 */
package vehicle;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CarLogo {

    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer runs
     * these put calls once, while the class initializes. Every key has two characters, each a
     * digit or an upper-case letter, and lookup is case-sensitive, so "0D" matches but "0d" does
     * not. Not every pair is present: "07", "0R" and "0S" have no entry and resolve to null.
     */
    public static final Map<String, String> LOGOS = new HashMap<String, String>() {
        {
            // "00" has its own name here, so it yields a URL rather than null.
            put("00", "qita");
            put("01", "acbaoma");
            put("02", "aodi");
            put("03", "aerfaluomiou");
            put("04", "asidunmading");
            put("05", "babosi");
            put("06", "benchi");
            put("08", "baojun");
            put("09", "bujiadi");
            put("0A", "beijingqiche");
            put("0B", "bieke");
            put("0C", "binli");
            put("0D", "baoma");
            put("0E", "beiqiweiwang");
            put("0F", "beiqizhizao");
            put("0G", "baoshijie");
            put("0H", "bentian");
            put("0I", "benteng");
            put("0J", "biyadi");
            put("0K", "biaozhi");
            put("0L", "changan");
            put("0M", "changankaicheng");
            put("0N", "changcheng");
            put("0O", "changhe");
            put("0P", "dadi");
            put("0Q", "dongfeng");
            put("0T", "dongnan");
            put("0U", "daoqi");
            put("0V", "ds");
            put("0W", "shangqidatong");
            put("0X", "dazhong");
            put("0Y", "fudi");
            put("0Z", "fisker");
            put("10", "falali");
            put("11", "fm auto");
            // This value contains a space, and neither method encodes it, so the space lands in
            // the URL as stored.
            put("12", "fute");
            put("13", "fengtian");
            put("14", "futian");
            put("15", "feiyate");
            put("16", "guanggang");
            put("17", "gmc");
            put("19", "guangqichuanqi");
            put("1A", "guanzhi");
            put("1B", "hafo");
            put("1C", "hafei");
            put("1D", "haige");
            put("1E", "huanghai");
            put("1F", "hanma");
            put("1G", "haima");
            put("1I", "huapu");
            put("1K", "huatai");
            put("1L", "hengtian");
            put("1M", "guangqijiao");
            put("1N", "jinbei");
            put("1O", "jiebao");
            put("1P", "jeep");
            put("1Q", "jianghuai");
            put("1R", "jiangling");
            put("1S", "jili");
            put("1T", "jiulong");
            put("1U", "jinlv");
            put("1V", "jilidihao");
            put("1W", "jinlongqiche");
            put("1Y", "jiliyinglunqiche");
            put("1Z", "kaidilake");
            put("21", "kelaisile");
            put("22", "kenisaike");
            put("23", "kairui");
            put("24", "lanbojini");
            put("25", "liebaoqiche");
            put("26", "lufeng");
            put("27", "lifan");
            put("28", "lianhua");
            put("29", "luhu");
            put("2A", "linken");
            put("2B", "leikesasi");
            put("2C", "laolunshi");
            put("2D", "lingmu");
            put("2E", "linian");
            put("2F", "leinuo");
            put("2G", "langshi");
            put("2H", "laosilaisi");
            put("2I", "lutesi");
            put("2J", "maibahe");
            put("2K", "mg");
            put("2L", "mini");
            put("2M", "maikailun");
            put("2N", "mashaladi");
            put("2O", "mazida");
            put("2P", "nazhijie");
            put("2Q", "oubao");
            put("2R", "ouge");
            put("2T", "pajiani");
            put("2U", "dongfengqichen");
            put("2V", "qirui");
            put("2W", "qiya");
            put("2X", "richan");
            put("2Y", "rossion");
            put("2Z", "ruiqi");
            put("30", "rongwei");
            put("31", "beiqishenbao");
            put("32", "sabo");
            put("33", "sibalu");
            put("34", "shuanghuan");
            put("35", "shijue");
            put("36", "sikeda");
            put("37", "sanling");
            put("38", "shuanglong");
            put("39", "siming");
            put("3A", "smart");
            put("3B", "tengshi");
            put("3C", "tesila");
            put("3D", "woerwo");
            put("3E", "wokesihaoer");
            put("3F", "weilin");
            put("3G", "wuling");
            put("3H", "wushiling");
            put("3I", "weiziman");
            put("3J", "xiandai");
            put("3K", "xuefulan");
            put("3L", "xuetielong");
            put("3M", "xiyate");
            put("3N", "yingfeinidi");
            put("3O", "yemaqiche");
            put("3P", "yiqi");
            put("3Q", "yiweike");
            put("3R", "yongyuan");
            put("3S", "zhonghua");
            put("3T", "zhongou");
            put("3U", "zhongshun");
            put("3V", "zhongtai");
            put("3W", "zhongxing");
            put("3X", "dayu");
            put("3Y", "shuixing");
            put("3Z", "yingzhi");
            put("40", "taikate");
            put("41", "kaiyi");
            put("42", "beiqihuansu");
            put("43", "huasong");
            put("44", "nanjingjinlong");
            put("45", "kaima");
            put("46", "zhidou");
            put("47", "localmotors");
            put("48", "mingjunhuakai");
            put("49", "mogen");
            put("4A", "fuqiqiteng");
            put("4B", "ourui");
            put("4C", "jianglingjituanqingqi");
            put("4D", "sailin");
            put("4E", "baowo");
            put("4F", "siweiqiche");
            put("4G", "hanteng");
            put("4H", "alpina");
            put("4J", "ludifangzhou");
            put("4K", "bisuqiche");
            put("4L", "wey");
            put("4M", "faradayfuture");
            put("4P", "chenggong");
            put("4Q", "kasheng");
            put("4R", "kaweiqiche");
            put("4S", "kangdi");
            put("4U", "lingke");
            put("4V", "yujie");
            put("4W", "yunduxinnengyuan");
            put("4X", "changjiangev");
            put("4Y", "weilai");
            put("4Z", "beiqidaoda");
            put("50", "beijingqingxing");
            // From here on, many names are upper case; the URL path carries each name's stored
            // case unchanged.
            put("51", "TIANJI");
            put("52", "GUOJINQICHE");
            put("53", "HONGXING");
            put("54", "JIETU");
            put("55", "JUNMAQICHE");
            put("56", "hezhongqiche");
            put("57", "OULA");
            put("58", "oushangqiche");
            put("59", "qinglingqiche");
            put("5A", "weimaqiche");
            put("5B", "XIAOPENGQICHE");
            put("5C", "xinte");
            put("5D", "XINKAI");
            put("5E", "XINGCHI");
            put("5F", "YUNQUEQICHE");
            put("5G", "DACHENGQICHE");
            put("5H", "JIHEQICHE");
            put("5J", "JUNTIANQICHE");
            put("5K", "lite");
            put("5L", "LIXIANG");
            put("5M", "LINGPAO");
            put("5N", "LINGTU");
            put("5P", "NEVSGUONENGQICHE");
            put("5Q", "jixing");
            // This value holds a non-ASCII middle dot, which is also concatenated into the URL as
            // stored.
            put("5R", "QIAOZH·BADUN");
            put("5S", "QIANTU");
            put("5T", "xingtu");
            put("5U", "YULU");
            put("5V", "Leiding");
            put("5W", "SIDATAIKE");
            put("5X", "yanlongqiche");
            put("5Y", "KTM");
            put("60", "RONGDAZHIZAO");
            put("61", "shangzheqiche");
            put("62", "SH");
            put("63", "WEICHAIQICHE");
            put("64", "XINBAOJUN");
            put("65", "YIQILINGHE");
            put("66", "ZHINUO");
            put("67", "AICHI");
            put("68", "BEIJINGSANXING");
            put("69", "FENGYEQICHE");
            put("6A", "changanoushang");
            put("6B", "Changankuaiyue");
            put("70", "guojizhijun");
            put("71", "HANLONGQICHE");
            put("72", "HYCAN HECHUANG");
            put("73", "IMSA YINGSA");
            put("74", "KINGBAOQICHE");
            put("75", "XUGONG");
            put("76", "chengli");
            put("77", "zhongguozhongqi");
            put("78", "SHANQIZHONGKA");
            put("79", "JIEFANG");
            put("7A", "DAYUN");
            put("7B", "hualing");
            put("7E", "DONGFENGHANLAN");
            put("7F", "SANYIJITUAN");
            put("7G", "HongQi");
            put("7H", "Beiqiheibao");
            put("7J", "ARCFOX JIHU");
            put("7K", "BEIJINGQICHE");
            put("7L", "TANGJUNQICHE");
            put("7M", "JIANGTE");
            put("7N", "SHILIANPAI");
            put("7P", "YUTONGKECHE");
            put("7Q", "SAILISI");
            put("7R", "RUICHIXINNENGYUAN");
            put("80", "zhognqiwangpai");
            put("81", "zhongqihaoman");
            put("82", "sikanniya");
            put("83", "hongyan");
            put("84", "CHENGLONG");
            put("85", "DONGFENGCHAOLONG");
            put("86", "DONGFENGNANCHONG");
            put("87", "JINGGONG");
            put("88", "yuanchengqiche");
            put("89", "FEIDIEQICHE");
            put("90", "fujianlongma");
            // These last keys start with a letter instead of a digit; "Q1" has its own name,
            // distinct from the one under "00", so each produces its own URL.
            put("D1", "TONGYONGDAXINKECHE");
            put("H1", "TONGYONGHUOCHE");
            put("Q1", "QITA");
            put("T1", "TONGYONGTEZHONGCHELIANG");
            put("T2", "HAILUNZHE");
            put("Y1", "TONGYONGMOTUOCHEQIYOU");
            put("Y2", "TONGYONGMOTUOCHEDIANDONG");
        }
    };

    /**
     * No table lookup happens here: any non-empty name, listed or not, becomes a URL, e.g. "aodi"
     * gives the base path plus "aodi.png", while null or "" gives null.
     */
    public static String getLogoUrl(String name) {
        return !TextUtils.isEmpty(name) ? "https://logos.example/carlogo/" + name + ".png" : null;
    }

    public static String getLogoUrlByCode(String code) {
        // Null and empty codes leave early, before substring would be called on them.
        if (TextUtils.isEmpty(code)) {
            return  null;
        }

        // Longer codes are cut to their first two characters, so "0D123" is looked up as "0D". A
        // one-character code is kept whole and finds nothing, since every key has two characters.
        if (code.length() > 2) {
            code = code.substring(0, 2);
        }
        // The parameter is reused to hold the looked-up name; a missing key gives null from
        // HashMap.get, and the emptiness check below turns that into a null result. Example: "0D"
        // becomes "baoma".
        code = LOGOS.get(code);

        if (!TextUtils.isEmpty(code)) {
            // Same base path and ".png" suffix as getLogoUrl, so getLogoUrlByCode("02") returns
            // the same string as getLogoUrl("aodi").
            return "https://logos.example/carlogo/" + code + ".png";
        }

        return null;
    }
}
