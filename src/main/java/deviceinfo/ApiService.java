/*
 * Declares the server endpoints the app posts to, one method per path from its annotation, each
 * taking a JSON body and a continuation and returning a ResultData wrapping that endpoint's
 * payload type.
 */
package deviceinfo;

import c8.o_2;

import com.example.app.bean.Conf;
import com.example.app.bean.ResultData;
import com.example.app.bean.Vps;
import com.google.gson.JsonObject;

import h4.c_2;
import h7.d0_2;

public interface ApiService {
    @o_2("/yu/vps")
    Object postVps(@c8.a_2 JsonObject jsonObject, c_2<? super ResultData<Vps>> continuation);

    @o_2("/yu/state")
    Object postState(@c8.a_2 JsonObject jsonObject, c_2<? super ResultData<d0_2>> continuation);

    @o_2("/yu/conf")
    Object postConf(@c8.a_2 JsonObject jsonObject, c_2<? super ResultData<Conf>> continuation);

    @o_2("/good/feedback")
    Object postFeedback(@c8.a_2 JsonObject jsonObject, c_2<? super ResultData<d0_2>> continuation);

    final class DefaultImpls {
        // Uses the device info JSON as body when the caller left it out
        public static Object postVps$default(ApiService service, JsonObject jsonObject, c_2 continuation, int mask, Object marker) {
            // Only bit 0 of mask is examined; it selects the body built by
            // DeviceInfo.buildInfoJson.
            return service.postVps((mask & 1) != 0 ? DeviceInfo.buildInfoJson() : null, continuation);
        }
    }
}
