/*
 * Passes each caller's login flag straight to a HomePageAPI instance and returns that call's list.
 * Any exception from the API goes to the caller unchanged.
 */
package com.drarono.videocommunity.manager;

import com.drarono.videocommunity.model.Homepage;
import com.drarono.videocommunity.model.VideoComment;
import com.drarono.videocommunity.net.HomePageAPI;

import java.util.ArrayList;

public class HomePageManager
{
    /**
     * Created with the manager, so both methods of one manager share a single API object.
     */
    HomePageAPI mHomePageAPI = new HomePageAPI();

    public ArrayList<Homepage> getHomepage(boolean login) throws Exception
    {
        return mHomePageAPI.getHomepage(login);
    }

    public ArrayList<VideoComment> getVideoComment(boolean login) throws Exception
    {
        return mHomePageAPI.getVideoComment(login);
    }
}
