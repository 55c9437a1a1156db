/*
 * Request body carrying two Coordinate values, text, a list of Media, source and title strings,
 * and a TripInfo. Unlike the other request bodies here, it can be filled either all at once
 * through the seven-argument constructor or field by field through setters on an instance from the
 * no-argument constructor. The getters return the stored references as they are, so the list and
 * the nested objects are shared with whoever supplied them.
 */
package net.cyvolin.api.community.request;

import java.util.List;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.community.entity.Coordinate;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.api.community.entity.TripInfo;

public class PublishCommunityRequest extends NtspHeaderRequestBody {

    private Coordinate signcoor;
    private Coordinate currcoor;
    private String text;
    private List<Media> medias;
    private String source;
    private String title;
    private TripInfo tripInfo;

    /**
     * The argument order is signcoor, currcoor, text, medias, source, title, tripInfo; text,
     * source and title are all Strings, so swapping them still compiles.
     */
    public PublishCommunityRequest(Coordinate signcoor, Coordinate currcoor, String text, List<Media> medias, String source, String title, TripInfo tripInfo) {
        this.signcoor = signcoor;
        this.currcoor = currcoor;
        this.text = text;
        // Keeps the caller's list itself rather than a copy, so later edits to that list change
        // this request.
        this.medias = medias;
        this.source = source;
        this.title = title;
        this.tripInfo = tripInfo;
    }

    /**
     * Every field starts null; the setters must be used to fill whichever values the request
     * should carry.
     */
    public PublishCommunityRequest() {
    }

    public Coordinate getCurrcoor() {
        return currcoor;
    }

    public List<Media> getMedias() {
        // Returns the stored list, so edits through it change this request too.
        return medias;
    }

    public Coordinate getSigncoor() {
        return signcoor;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public TripInfo getTripInfo() {
        return tripInfo;
    }

    public void setCurrcoor(Coordinate currcoor) {
        this.currcoor = currcoor;
    }

    /**
     * Replaces the stored reference; passing null clears the media list.
     */
    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    public void setSigncoor(Coordinate signcoor) {
        this.signcoor = signcoor;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Any TripInfo given here is held by reference, not copied.
     */
    public void setTripInfo(TripInfo tripInfo) {
        this.tripInfo = tripInfo;
    }


}
