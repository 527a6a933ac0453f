package ch.tchat.nearbystop;

/**
 * Request codes 101 to 106. Each value is distinct so results can be told apart.
 */
public class RequestCodes {

    public static int requestCode101 = 101;

    public static int requestCode102 = 102;

    public static int requestCode103 = 103;

    public static int requestCode104 = 104;

    public static int requestCode105 = 105;

    public static int requestCode106 = 106;

}
