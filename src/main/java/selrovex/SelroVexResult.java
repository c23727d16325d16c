package selrovex;

/**
 * The reply of the repository request that returns it (see data.DataSource).
 */
public class SelroVexResult extends app.chorus.BaseResponse2 {
}
