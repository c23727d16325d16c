/*
 * Runs the comment and forward requests chosen by the flags through the shared SongService and
 * merges their results into one message.
 */
package app.album;

import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

public class RepostMessageBuilder {
	/**
	 * The literal "name" sits between the two resource strings as the placeholder that the
	 * nickname replaces.
	 */
	public static String COMMENT_TEMPLATE = KuroAppUtils.getStringById(R.string.comment_to)
			+ "name" + KuroAppUtils.getStringById(R.string.succ);

	static {
		KuroAppUtils.getStringById(R.string.comment_to);
		KuroAppUtils.getStringById(R.string.fail_info);
	}

	/**
	 * Performs the requested comment and forward actions and builds the result message.
	 */
	public String buildRepostMessage(String userId, String msg, String logInfo,
			String nickname, boolean isComment, boolean isForward,
			boolean isKuro) throws Exception {
		String rs = "";
		// Only when all three flags are false is the failure text returned, before any request is
		// sent.
		if (!isComment && !isForward && !isKuro) {
			return HeroApplication.instance.getResources().getString(R.string.repost_kuro_ok_fail);
		}

		String commentRS = "";
		if (isComment) {
			commentRS = SongService.getInstance().submitRecord(userId, msg,
					logInfo);
			if (commentRS != null) {
				// A "0" status becomes the success text, and any other server message is kept as
				// is; with both requests at "0" the result is the comment text, a newline, then
				// the forward success text.
				if (commentRS.equals("0"))
					commentRS = COMMENT_TEMPLATE.replace("name", nickname);
				rs = commentRS;
			}
		}

		String forwardRS = "";
		if (isForward) {
			forwardRS = SongService.getInstance().sendForward(userId, msg,
					logInfo, 2);
			if (forwardRS != null) {
				if (forwardRS.equals("0")) {
					if (rs == null || rs.trim().length() <= 0)
						forwardRS = HeroApplication.instance.getResources().getString(R.string.repost_kuro_ok_succ);
					else
						forwardRS = rs + "\n" + HeroApplication.instance.getResources()
								.getString(R.string.repost_kuro_ok_succ);
				}
			} else
				forwardRS = rs;
			// A null forward result keeps the comment result, while a forward error message
			// replaces it.
			rs = forwardRS;
		}

		return rs;
	}
}
