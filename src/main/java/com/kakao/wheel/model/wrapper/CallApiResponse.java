/*
 * Wraps one Call under the JSON key call, with a setter and a getter.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;
import com.kakao.wheel.model.Call;

/*
  "call" :
 */
public class CallApiResponse
{
    @SerializedName("call")
    protected Call call;

    public void setCall(Call call)
    {
        this.call = call;
    }

    public Call getCall()
    {
        return call;
    }

}
