/*
 * Holds integer resource ids as public static, non-final fields in an abstract class that cannot
 * be instantiated directly. DefaultAppConfig passes kakao_app_key to Context.getString. Callers
 * read the fields at use time, so reassigning a field changes every later lookup.
 */
package app.resources2;

public abstract class StringResources {
    public static int abtest_sdk_project = 0x7f12001b;
    public static int app_name = 0x7f12004b;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120107;
    public static int default_web_client_id = 0x7f120164;
    public static int firebase_database_url = 0x7f1201bf;
    public static int gcm_defaultSenderId = 0x7f1201d5;
    public static int google_api_key = 0x7f1201d9;
    public static int google_app_id = 0x7f1201da;
    public static int google_crash_reporting_api_key = 0x7f1201db;
    public static int google_storage_bucket = 0x7f1201dc;
    public static int kakao_app_key = 0x7f1201ed;
    public static int kakao_phase = 0x7f1201ee;
    public static int kakao_scheme = 0x7f1201ef;
    public static int kakaolink_host = 0x7f1201f2;
    public static int brisavik_sdk_phase = 0x7f1201f3;
    public static int project_id = 0x7f120455;
}
