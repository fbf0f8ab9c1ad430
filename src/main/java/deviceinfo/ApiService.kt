/*
 * Declares the server endpoints the app posts to, one method per path from its annotation, each
 * taking a JSON body and a continuation and returning a ResultData wrapping that endpoint's
 * payload type.
 */
package deviceinfo;

import retrofit2.http.POST;

import com.example.app.bean.Conf;
import com.example.app.bean.ResultData;
import com.example.app.bean.Vps;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import okhttp3.ResponseBody;

public interface ApiService {
    @POST("/yu/vps")
    // Uses the device info JSON as body when the caller left it out
    suspend fun postVps(@Body jsonObject: JsonObject = DeviceInfo.buildInfoJson()): ResultData<Vps>

    @POST("/yu/state")
    suspend fun postState(@Body jsonObject: JsonObject): ResultData<ResponseBody>

    @POST("/yu/conf")
    suspend fun postConf(@Body jsonObject: JsonObject): ResultData<Conf>

    @POST("/good/feedback")
    suspend fun postFeedback(@Body jsonObject: JsonObject): ResultData<ResponseBody>
}
