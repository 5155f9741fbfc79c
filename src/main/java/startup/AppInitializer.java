package startup;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.ss.berris.analystics.Analystics;
import com.ss.berris.saas.LCQuery;
import com.ss.berris.settings.UmengAnalystics;
import com.ss.common.WrapImageLoader;

import indi.shinado.piping.saas.SaasFactory;

/**
 * Start-up wiring run once from the application's onCreate: analytics, the SaaS classes, the
 * image loader and the file downloader. Umeng reads its key from the manifest and needs no call.
 */
public class AppInitializer {

    public static void init(Application app) {
        Analystics.addAnalystics(new UmengAnalystics());
        SaasFactory.register(LCQuery.class);
        WrapImageLoader.getInstance().init(app);
        FileDownloader.setup(app);
    }
}
