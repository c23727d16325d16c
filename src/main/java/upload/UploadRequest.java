/*
 * An empty class that declares no fields, constructors or methods.
 */
package upload;

public class UploadRequest {
}
