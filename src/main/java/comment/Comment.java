/*
 * Gson model of one comment, with a comparison that checks whether two comments hold the same
 * values.
 */
package comment;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Comment implements Comparable<Comment>
{
	/**
	 * Each field is read from its c-prefixed key or else the b-prefixed alternate, and is written
	 * under the c key.
	 */
	@SerializedName(value = "c9", alternate = "b9")
	private String commentId;
	@SerializedName(value = "c1", alternate = "b1")
	private String userId;
	@SerializedName(value = "c3", alternate = "b3")
	private String userNickName;
	@SerializedName(value = "c2", alternate = "b2")
	private String userHeadUrl;
	@SerializedName(value = "c6", alternate = "b6")
	private String content;
	@SerializedName(value = "c4", alternate = "b4")
	private String createDate;
	@SerializedName(value = "c7", alternate = "b7")
	private String singId;
	@SerializedName(value = "c5", alternate = "b5")
	private String songName;
	@SerializedName(value = "c8", alternate = "b8")
	private int commType;
	
	
	public int getCommType()
	{
		return commType;
	}

	public String getCommentId()
	{
		return commentId;
	}

	public String getContent()
	{
		return content;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public String getSingId()
	{
		return singId;
	}

	public String getSongName()
	{
		return songName;
	}

	public String getUserHeadUrl()
	{
		return userHeadUrl;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserNickName()
	{
		return userNickName;
	}

	@Override
	public int compareTo(Comment r)
	{
		// Returns 0 only when all nine fields match, nulls counting as equal, and 1 otherwise, so
		// it tells sameness rather than order; a null argument gives -1.
		if (r == null) return -1;
		
		if(Objects.equals(commentId, r.commentId) && 
				Objects.equals(userId, r.userId) &&
				Objects.equals(userNickName, r.userNickName) &&
				Objects.equals(userHeadUrl, r.userHeadUrl) &&
				Objects.equals(content, r.content) &&
				Objects.equals(createDate, r.createDate) &&
				Objects.equals(singId, r.singId) &&
				Objects.equals(songName, r.songName) &&
				Objects.equals(commType, r.commType))	
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	/**
	 * Both subclasses add no members and carry the same nine fields and the inherited comparison.
	 */
	public static class PrimaryComment extends Comment{}
	public static class ReplyComment extends Comment{}
}
