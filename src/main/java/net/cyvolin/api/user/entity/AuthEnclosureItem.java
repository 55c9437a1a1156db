package net.cyvolin.api.user.entity;

// 围栏设置：关爱人的一个电子围栏，status "1" 为选中
public class AuthEnclosureItem {
    /**
     * id names the fence to the server; it travels back unchanged in the save request.
     */
    private String id;// 围栏id
    private String name;// 围栏名称
    private String status;// 选中状态

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
