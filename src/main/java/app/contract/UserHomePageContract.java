package app.contract;

import com.zalvodex.mobile.carpool.response.UserHomePageResponse;
import app.net.PresenterCallback;

/**
 * The requests that UserHomePageApi posts; presenters hold the model by this type.
 */
public interface UserHomePageContract {
    void UserHomepage(PresenterCallback<UserHomePageResponse> callback);
}
