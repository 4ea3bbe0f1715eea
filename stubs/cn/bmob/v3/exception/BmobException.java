/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * The error handed to the listeners; the codes are those of this replacement.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

	/** No row with the given objectId, or no user for the phone number. */
	public static final int OBJECT_NOT_FOUND = 101;
	/** Wrong account or password, or no user logged in. */
	public static final int LOGIN_FAILED = 102;
	/** A request the server cannot run: unknown table, bad regular expression, bad path or input. */
	public static final int BAD_REQUEST = 103;
	/** The old password given to updateCurrentUserPassword is not the stored one. */
	public static final int OLD_PASSWORD_WRONG = 105;
	/** A file could not be read or copied. */
	public static final int FILE_ERROR = 106;
	/** A push query matched no installation. */
	public static final int NO_INSTALLATION = 107;
	/** The SMS code is not the last one sent to that phone, or it was already used. */
	public static final int SMS_CODE_WRONG = 207;
	/** A unique column set (see Store) already holds the same values in another row. */
	public static final int DUPLICATE_VALUE = 401;

	private final int errorCode;

	public BmobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
