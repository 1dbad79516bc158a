// Part of the stand-in for the app's backend (see StandInServer): a refusal, sent as {ret,msg,data:null}.
package server;

public class ApiError extends Exception {
    public final int ret;

    public ApiError(int ret, String msg) {
        super(msg);
        this.ret = ret;
    }
}
