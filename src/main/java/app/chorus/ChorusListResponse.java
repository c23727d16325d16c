package app.chorus;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ChorusListResponse extends BaseResponse2 {

    @SerializedName("a")
    public ArrayList<ChorusSongItem> mChorusList;

    @SerializedName("headUrl")
    public String mHeadUrl;

    /**
     * Converts each ChorusSongItem into a SongInfo3 field by field, keeping list order. A null
     * source list gives an empty list rather than null, and fields not listed here are left at
     * their defaults.
     */
    public ChorusListResult toResponse(){
        ChorusListResult listResult= new ChorusListResult();
        listResult.mCode = this.mCode;
        listResult.mMessage = this.mMessage;
        listResult.mNextPage = this.mNextPage;
        listResult.mHeadUrl = this.mHeadUrl;
        listResult.mChorusList = new ArrayList<>();

        if(mChorusList!=null){
            for(int i=0;i<mChorusList.size();i++){
                ChorusSongItem source = mChorusList.get(i);
                SongInfo3 item = new SongInfo3();
                item.mIdInt = source.mIdInt;
                item.mId = source.mId;
                item.mHeadPath = source.mHeadPath;
                item.mBgPath = source.mBgPath;
                item.mSongId = source.mSongId;
                item.mNickName = source.mNickName;
                item.mUserId = source.mUserId;
                item.mSongName = source.mSongName;
                item.mTotal = source.mTotal;
                item.mCreateDate = source.mCreateDate;
                item.mChorusId = source.mChorusId;
                listResult.mChorusList.add(item);
            }
        }

        return listResult;

    }
}
