package app.ads;

/** Holds an ad's messages; MessageProvider makes a new one each time. */
public class MessageHolder {
}
