/*
 * Builds the DAO for report rows from a copy of the registered table config. It picks the identity
 * cache from the scope type: none, a long-keyed cache when the key is numeric, or a weak cache
 * otherwise.
 */
package data.report;

import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.greendao.identityscope.IdentityScopeType;

import app.image2.WeakCache;

import data.cache.Cache2;
import data.cache.LongKeyCache;
import data.dao.DaoSessionBase;
import data.sqlite.TableConfig;

import java.util.Map;

public final class ReportDaoSession extends DaoSessionBase {

    public final ReportDataDao reportDao;

    public ReportDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends ReportDataDao>, TableConfig> configMap) {
        TableConfig config = configMap.get(ReportDataDao.class);
        Cache2 identityScope = null;
        // Cloning keeps the identity scope set below private to this session.
        TableConfig clone = new TableConfig(config);
        if (type == IdentityScopeType.None) {
            identityScope = null;
        } else if (type == IdentityScopeType.Session) {
            identityScope = clone.keyIsNumeric ? new LongKeyCache<>() : new WeakCache();
        } else {
            // Any scope type other than None or Session is rejected.
            String message = "Unsupported type: " + type;
            throw new IllegalArgumentException(message);
        }
        clone.identityScope = identityScope;
        reportDao = new ReportDataDao(clone);
        entityToDao.put(ReportData.class, reportDao);
    }
}
