package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.UserInfoItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model holding the friends list as UserInfoItem entries under the JSON key "list";
 * the accessors only return or replace the reference.
 */
public class GetFriendsListResult  extends BaseResult{
     @SerializedName("list")
     private List<UserInfoItem> mFriendsList;

     public List<UserInfoItem> getmFriendsList() {
          return mFriendsList;
     }

     public void setmFriendsList(List<UserInfoItem> mFriendsList) {
          this.mFriendsList = mFriendsList;
     }
}
