/*
 * Gson response page holding a head address prefix under key a and two comment lists under b and
 * c; getters return the stored lists, which are null when a key is absent.
 */
package comment;

import app.chorus.BaseResponse2;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CommentPage extends BaseResponse2
{
	@SerializedName("a")
	private String mHeadAddressPrefix;

	@SerializedName("b")
	private ArrayList<Comment> latest_comments_list;

	@SerializedName("c")
	private ArrayList<Comment> prev_comments_list;
	
	public String getHeadAddressPrefix()
	{
		return mHeadAddressPrefix;
	}

	public ArrayList<Comment> getLatestCommentsList()
	{
		return latest_comments_list;
	}

	public ArrayList<Comment> getPrevCommentsList()
	{
		return prev_comments_list;
	}
	
}
