/*
 * Data holder for one blog post that Android can pass between components as a Parcelable.
 * writeToParcel packs its fields into a Parcel. The Parcel constructor, reached through CREATOR,
 * or readFromParcel on an existing object rebuilds them. All three walk the fields in one fixed
 * order, mixing strings, ints, two nested Parcelables and a typed Media array, so each reader must
 * consume exactly what the writer produced. Plain getters and setters cover every field, and none
 * of them checks or converts a value.
 */
package net.cyvolin.api.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 博客
 */
public class Blog implements Parcelable {
    /**
     * Entry point Android uses to rebuild a Blog from a Parcel; newArray only allocates a
     * null-filled array of the requested length.
     */
    public static final Creator<Blog> CREATOR = new Creator<Blog>() {
        public Blog createFromParcel(Parcel in) {
            return new Blog(in);
        }

        public Blog[] newArray(int size) {
            return new Blog[size];
        }
    };
    /**
     * 博客唯一标识
     */
    private String blogid;
    /**
     * 发微博的地点信息对象
     */
    private Coordinate coordinate;
    /**
     * 微博的正文内容
     */
    private String text;
    /**
     * 微博的媒体信息集合
     */
    private Media[] medias;
    /**
     * 发微博的日期，yyyy-MM-dd HH:mm:ss
     */
    private String addtime;
    /**
     * 发微博的用户信息对象
     */
    private UserInfo userinfo;
    /**
     * 点赞数
     */
    private int likecount;
    /**
     * 评论数
     */
    private int commentcount;
    /**
     * 是否自己的，0:否;1是
     */
    private int ismine;
    /**
     * 是否点赞，0:否;1是
     */
    private int liked;
    /**
     * 置顶序号，从0开始,0也是置顶的
     */
    private int topno;
    /**
     * 微博类型，0:原创;1:分享
     */
    private int blogtype;
    /**
     * 微博标题
     */
    private String title;
    /**
     * 微博的数据标识
     */
    private String dataid;
    /**
     * 外链地址
     */
    private String outlinkurl;
    /**
     * 是什么分享，0:非分享数据;1:骑行秀;2高速时光;3:新闻
     */
    private String source;
    /**
     * 路线骑行的总里程，单位：公里百米,精确到个位
     */
    private String distance;
    /**
     * 路线骑行的开始时间
     */
    private String starttime;
    /**
     * 路线骑行的结束时间
     */
    private String endtime;
    /**
     * 骑行时的车辆标识
     */
    private String vehicleid;
    /**
     * 开始位置的描述
     */
    private String startposdesc;
    /**
     * 结束位置的描述
     */
    private String passposdesc;

    /**
     * No-argument constructor that leaves every String, object and array null and every int 0
     * until setters fill them.
     */
    public Blog() {
    }

    /**
     * Rebuilds a Blog in the same field order that writeToParcel writes. Reordering, adding or
     * removing a read here without the matching write shifts every later value onto the wrong
     * field.
     */
    public Blog(Parcel in) {
        blogid = in.readString();
        // The class loader lets the Parcel find Coordinate's CREATOR; a coordinate written as null
        // reads back as null.
        coordinate = in.readParcelable(Coordinate.class.getClassLoader());
        text = in.readString();
        // Pairs with writeTypedArray in writeToParcel and builds each element with Media.CREATOR;
        // an array written as null reads back as null.
        medias = in.createTypedArray(Media.CREATOR);
        addtime = in.readString();
        // Read with UserInfo's class loader, mirroring the writeParcelable call for userinfo.
        userinfo = in.readParcelable(UserInfo.class.getClassLoader());
        // Six ints follow in writer order: likecount, commentcount, ismine, liked, topno,
        // blogtype.
        likecount = in.readInt();
        commentcount = in.readInt();
        ismine = in.readInt();
        liked = in.readInt();
        topno = in.readInt();
        blogtype = in.readInt();
        title = in.readString();
        dataid = in.readString();
        outlinkurl = in.readString();
        source = in.readString();
        distance = in.readString();
        starttime = in.readString();
        endtime = in.readString();
        vehicleid = in.readString();
        startposdesc = in.readString();
        passposdesc = in.readString();
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBlogid() {
        return blogid;
    }

    public int getBlogtype() {
        return blogtype;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getDataid() {
        return dataid;
    }

    /**
     * Returns the stored string as is; no unit conversion happens here.
     */
    public String getDistance() {
        return distance;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getIsmine() {
        return ismine;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getLiked() {
        return liked;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this Blog.
     */
    public Media[] getMedias() {
        return medias;
    }

    public String getOutlinkurl() {
        return outlinkurl;
    }

    public String getPassposdesc() {
        return passposdesc;
    }

    public String getSource() {
        return source;
    }

    public String getStartposdesc() {
        return startposdesc;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getTopno() {
        return topno;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    /**
     * Returns 0 because the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing object with the same steps, in the same order, as the Parcel
     * constructor, so these two readers and writeToParcel must be kept in step. Every field is
     * overwritten, and the medias array is replaced.
     */
    public void readFromParcel(Parcel in) {
        blogid = in.readString();
        coordinate = in.readParcelable(Coordinate.class.getClassLoader());
        text = in.readString();
        medias = in.createTypedArray(Media.CREATOR);
        addtime = in.readString();
        userinfo = in.readParcelable(UserInfo.class.getClassLoader());
        likecount = in.readInt();
        commentcount = in.readInt();
        ismine = in.readInt();
        liked = in.readInt();
        topno = in.readInt();
        blogtype = in.readInt();
        title = in.readString();
        dataid = in.readString();
        outlinkurl = in.readString();
        source = in.readString();
        distance = in.readString();
        starttime = in.readString();
        endtime = in.readString();
        vehicleid = in.readString();
        startposdesc = in.readString();
        passposdesc = in.readString();
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;
    }

    public void setBlogtype(int blogtype) {
        this.blogtype = blogtype;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setIsmine(int ismine) {
        this.ismine = ismine;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setMedias(Media[] medias) {
        this.medias = medias;
    }

    public void setOutlinkurl(String outlinkurl) {
        this.outlinkurl = outlinkurl;
    }

    public void setPassposdesc(String passposdesc) {
        this.passposdesc = passposdesc;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartposdesc(String startposdesc) {
        this.startposdesc = startposdesc;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopno(int topno) {
        this.topno = topno;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    /**
     * Writes every field in the order both readers expect; flags pass unchanged to the nested
     * coordinate, media and user writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blogid);
        dest.writeParcelable(coordinate, flags);
        dest.writeString(text);
        // Writes a length and then each Media through its own writeToParcel; createTypedArray in
        // the readers is the matching call.
        dest.writeTypedArray(medias, flags);
        dest.writeString(addtime);
        dest.writeParcelable(userinfo, flags);
        dest.writeInt(likecount);
        dest.writeInt(commentcount);
        dest.writeInt(ismine);
        dest.writeInt(liked);
        dest.writeInt(topno);
        dest.writeInt(blogtype);
        // Strings follow the ints, from title through passposdesc; distance, starttime and endtime
        // travel as text, not numbers.
        dest.writeString(title);
        dest.writeString(dataid);
        dest.writeString(outlinkurl);
        dest.writeString(source);
        dest.writeString(distance);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(vehicleid);
        dest.writeString(startposdesc);
        dest.writeString(passposdesc);
    }
}
