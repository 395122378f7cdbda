package protocol;

import android.content.Context;
import com.obrevo.solid.entity._enum.SRCpuEnum;

/**
 * The CPU model of this device, for super resolution.
 */
public interface CpuModelProtocol {

    void initCpuModel(Context context);

    SRCpuEnum getCpuModel();
}
