/*
 * Provides static helpers that open OLAP connections for BCM or EPM data sources, run select
 * queries through them, and validate dimensions, members and data-source settings before data
 * extraction. Control always flows the same way: getOlapConnection builds a connection for the
 * source type, a consum... method opens it, runs a caller-supplied function and closes it, and a
 * queryOlapDataToReader... method executes a SelectCommandInfo and hands the reader to a second
 * function. Member lookups sit on top of that chain. validateDimMemTasks and
 * acquireUsedDimMemTasks submit one lookup per dimension to the IDataWorkTaskManager singleton and
 * join the futures in submission order. The remaining methods compare requested organization and
 * period ids against mapping relationships, and check that the EPM or BCM objects referenced by
 * enabled sync schemes still exist.
 */
package kd.fi.psa.common.base.olap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.olap.dataSources.DistinctSelectCommandInfo;
import kd.bos.olap.dataSources.OlapCommand;
import kd.bos.olap.dataSources.OlapConnection;
import kd.bos.olap.dataSources.OlapDataReader;
import kd.bos.olap.dataSources.SelectCommandInfo;
import kd.bos.olap.metadata.StringMetadataBuilder;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.psa.common.base.dto.DataExtractingDTO;
import kd.fi.psa.common.base.dto.MappingRelationShipDTO;
import kd.fi.psa.common.base.dto.OlapDataExtractingDTO;
import kd.fi.psa.common.base.engine.model.FAFOlapDataStatisticsInfo;
import kd.fi.psa.common.base.engine.model.FAFOlapDataStatisticsTask;
import kd.fi.psa.common.base.engine.task.IDataWorkTaskManager;
import kd.fi.psa.common.base.engine.task.status.FAFWorkTaskStatusConsumer;
import kd.fi.psa.common.base.enums.DataSourceTypeEnum;
import kd.fi.psa.common.base.enums.OlapFromServiceEnum;
import kd.fi.psa.common.base.helper.FAFSyncDataSchemeHelper;
import kd.fi.psa.common.base.model.impl.DataSourceConfigModel;
import kd.fi.psa.common.base.model.impl.IDataMapEntry;
import kd.fi.psa.common.base.olap.driver.OlapRequestParam;
import kd.fi.psa.common.base.olap.driver.RequestFactoryBuilder;
import kd.fi.psa.common.base.olap.driver.bcm.BcmOlapRequestParam;
import kd.fi.psa.common.base.olap.driver.epm.EpmOlapRequestParam;

/**
 * Olap工具类
 */
public class KdOlapServerHelper {

    private static final Log logger = LogFactory.getLog(KdOlapServerHelper.class);

    private KdOlapServerHelper() {
        // 无需构造
    }

    /**
     * 获取OLAP数据连接
     *
     * @param cubeCatelog       数据源参数
     * @param dataSourceTypeEnum 数据源类型枚举(BCM/EPM)
     * @return OlapConnection {@link OlapConnection}
     */
    public static OlapConnection getOlapConnection(String cubeCatelog, OlapFromServiceEnum dataSourceTypeEnum) {
        // The callback receives the request parameter object that RequestFactoryBuilder creates
        // for the given source type. EPM parameters take cubeCatelog as a numeric dataset id, so a
        // non-numeric value throws NumberFormatException. BCM parameters take it unchanged as the
        // cube catalog. A parameter of any other type is returned untouched.
        OlapConnectionInformation connectInfo = RequestFactoryBuilder.getOlapConnectionInformation(dataSourceTypeEnum,
                olapRequestParam -> {
                    // 按数据源类型设置数据集或立方体参数
                    if (olapRequestParam instanceof EpmOlapRequestParam) {
                        ((EpmOlapRequestParam) olapRequestParam).setDatasetId(Long.parseLong(cubeCatelog));
                    } else if (olapRequestParam instanceof BcmOlapRequestParam) {
                        ((BcmOlapRequestParam) olapRequestParam).setCubeCatelog(cubeCatelog);
                    }
                    return olapRequestParam;
                });
        // The connection is only constructed and given credentials here, not opened. Callers must
        // call Open() themselves, as consumOlapServerConnection does, and they also own closing
        // it.
        OlapConnection conn = new OlapConnection(connectInfo.getConnectSerial());
        conn.setUserName(connectInfo.getUsername());
        conn.setPassword(connectInfo.getPassword());
        return conn;
    }

    /**
     * 打开OLAP数据连接并交由处理器使用，使用后关闭连接
     *
     * @param cubeCatelog               数据源参数
     * @param olapConnectionConsumer    数据连接使用处理器
     * @param dataSourceTypeEnum 数据源类型枚举(BCM/EPM)
     * @param <T>                       返回值类型
     * @return Object
     */
    public static <T> T consumOlapServerConnection(String cubeCatelog, Function<OlapConnection, T> olapConnectionConsumer, OlapFromServiceEnum dataSourceTypeEnum) {
        // The null handler is rejected before any connection is built, so no session is opened for
        // it.
        if (olapConnectionConsumer == null) {
            throw new KDBizException(ResManager.loadKDString("无效的OLAP数据连接处理器。", "KdOlapServerHelper_0", "fi-psa-common", new Object[0]));
        }
        OlapConnection olapConnection = null;
        try {
            // 获取OLAP连接
            olapConnection = getOlapConnection(cubeCatelog, dataSourceTypeEnum);
            // When no connection was produced, null is returned without opening anything. Callers
            // can therefore get null from this path as well as from the handler itself.
            if (olapConnection == null) {
                return null;
            }
            // 打开OLAP连接
            olapConnection.Open();
            // The handler runs while the connection is open, and its result is passed straight
            // through. An exception from building, opening or the handler is rewrapped below with
            // its message and the catalog value, so callers see a KDBizException.
            return olapConnectionConsumer.apply(olapConnection);
        } catch (Exception ex) {
            throw new KDBizException(ex, new ErrorCode("", String.format(ResManager.loadKDString("使用OLAP数据连接中发生异常：%1$s，CubeCatelog=%2$s。", "KdOlapServerHelper_1", "fi-psa-common", new Object[0]), ex.getMessage(), cubeCatelog)));
        } finally {
            // Close runs on both success and failure. A close error is only logged, so it cannot
            // replace the handler's result or the exception already being thrown.
            if (olapConnection != null) {
                try {
                    olapConnection.Close();
                } catch (Exception ex) {
                    logger.error(String.format("Close OLAP Server[%1$s] Error: %2$s", cubeCatelog, ex.getMessage()), ex);
                }
            }
        }
    }

    /**
     * 打开OLAP数据连接并交由处理器使用，使用后关闭连接（计算明细数）
     *
     * @param cubeCatelog               数据源参数
     * @param olapConnectionConsumer    数据连接使用处理器
     * @param dataSourceTypeEnum 数据源类型枚举(BCM/EPM)
     * @return Object
     */
    public static FAFOlapDataStatisticsInfo consumOlapServerConnectionOlapStatistics(String cubeCatelog, Function<OlapConnection, FAFOlapDataStatisticsInfo> olapConnectionConsumer, OlapFromServiceEnum dataSourceTypeEnum) {
        // Uses the same open, run and close contract as consumOlapServerConnection, typed to
        // FAFOlapDataStatisticsInfo for the statistics path used by queryDimMemComboStatistics.
        if (olapConnectionConsumer == null) {
            throw new KDBizException(ResManager.loadKDString("无效的OLAP数据连接处理器。", "KdOlapServerHelper_0", "fi-psa-common", new Object[0]));
        }
        OlapConnection olapConnection = null;
        try {
            // 获取OLAP连接
            olapConnection = getOlapConnection(cubeCatelog, dataSourceTypeEnum);
            if (olapConnection == null) {
                return null;
            }
            // 打开OLAP连接
            olapConnection.Open();
            return olapConnectionConsumer.apply(olapConnection);
        } catch (Exception ex) {
            throw new KDBizException(ex, new ErrorCode("", String.format(ResManager.loadKDString("使用OLAP数据连接中发生异常：%1$s，CubeCatelog=%2$s。", "KdOlapServerHelper_1", "fi-psa-common", new Object[0]), ex.getMessage(), cubeCatelog)));
        } finally {
            if (olapConnection != null) {
                try {
                    olapConnection.Close();
                } catch (Exception ex) {
                    // Close failures here are likewise only logged, so they never mask the
                    // statistics result.
                    logger.error(String.format("Close OLAP Server[%s] Error: %s", cubeCatelog, ex.getMessage()), ex);
                }
            }
        }
    }

    /**
     * 从olap服务中查询数据
     *
     * @param olapConnection OLAP数据连接
     * @param queryInfo      OLAP查询条件
     * @param dataConsumer   查询数据处理器
     * @param <T>            返回值类型
     * @return Object
     */
    public static <T> T queryOlapDataToReader(final OlapConnection olapConnection, final SelectCommandInfo queryInfo, BiFunction<SelectCommandInfo, OlapDataReader, T> dataConsumer) {
        // The reader is created with StringMetadataBuilder and passed directly to the consumer.
        // The consumer must therefore read it within this call, while the caller's connection is
        // still open.
        try {
            // 获取查询结果
            OlapCommand command = new OlapCommand(olapConnection, queryInfo);
            // 以字符串元数据读取查询结果
            OlapDataReader dataReader = command.executeReader(StringMetadataBuilder.INSTANCE);
            return dataConsumer.apply(queryInfo, dataReader);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            // The failure is logged here, then rethrown with the query description in the message.
            // When this runs inside consumOlapServerConnection, it is wrapped a second time there.
            throw new KDBizException(ex, new ErrorCode("", String.format(ResManager.loadKDString("OLAP 查询中发生异常：%1$s，SelectCommandInfo=%2$s。", "KdOlapServerHelper_4", "fi-psa-common", new Object[0]), ex.getMessage(), queryInfo)));
        }
    }


    /**
     * 从olap服务中查询数据（计算明细数）
     *
     * @param olapConnection OLAP数据连接
     * @param queryInfo      OLAP查询条件
     * @param dataConsumer   查询数据处理器
     * @return Object
     */
    public static FAFOlapDataStatisticsInfo queryOlapDataToReaderOlapStatistics(final OlapConnection olapConnection, final SelectCommandInfo queryInfo, BiFunction<SelectCommandInfo, OlapDataReader, FAFOlapDataStatisticsInfo> dataConsumer) {
        // Uses the same execution path as queryOlapDataToReader, returning statistics info instead
        // of a generic type.
        try {
            // 获取查询结果
            OlapCommand command = new OlapCommand(olapConnection, queryInfo);
            // 以字符串元数据读取查询结果
            OlapDataReader dataReader = command.executeReader(StringMetadataBuilder.INSTANCE);
            return dataConsumer.apply(queryInfo, dataReader);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            throw new KDBizException(ex, new ErrorCode("", String.format(ResManager.loadKDString("OLAP 查询中发生异常：%1$s，SelectCommandInfo=%2$s。", "KdOlapServerHelper_4", "fi-psa-common", new Object[0]), ex.getMessage(), queryInfo)));
        }
    }

    /**
     * olap服务中维度成员是否已存在于维度中
     *
     * @param cubeCatelog                 数据源连接参数
     * @param dimNumber 维度编码
     * @param dataSourceTypeEnum          数据源类型枚举
     * @param dimMembers                  校验维度成员编码组
     * @return 维度成员编码组：存在true/不存在false
     */
    public static boolean isDimMemberExisted(final String cubeCatelog, final String dimNumber, OlapFromServiceEnum dataSourceTypeEnum, final String... dimMembers) {
        // The answer comes only from whether the query completes. The result is true when the
        // distinct query executes and its first row is requested without error. It is false when
        // any step throws, including the KDBizException rethrown by consumOlapServerConnection.
        try {
            // 获取维度成员满足条件的SelectCommandInfo,作为校验及查询条件
            DistinctSelectCommandInfo queryInfo = new DistinctSelectCommandInfo();
            queryInfo.addDims(dimNumber);
            // With no members given, the query stays unfiltered and covers every distinct member
            // of the dimension.
            if (dimMembers != null && dimMembers.length > 0) {
                queryInfo.addFilter(dimNumber, dimMembers);
            }
            consumOlapServerConnection(cubeCatelog, olapConnection -> {
                return queryOlapDataToReader(olapConnection, queryInfo, (selectCommandInfo, dataReader) -> {
                    // Only one advance of the reader is attempted, and the returned 0L is
                    // discarded by the caller above.
                    dataReader.next();
                    return 0L;
                });
            }, dataSourceTypeEnum);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 维度成员组合明细数查询
     *
     * @param cubeCatelog                 数据源连接参数
     * @param mainDimNumber  主维度编码
     * @param splitDimNumber 拆分维度编码
     * @param queryDimFilters             查询维度及其维度成员
     * @param dataSourceTypeEnum          数据源类型枚举
     * @return 明细数统计信息
     */
    public static FAFOlapDataStatisticsInfo queryDimMemComboStatistics(final String cubeCatelog, final String mainDimNumber, final String splitDimNumber, final Map<String, Set<String>> queryDimFilters, boolean ignoreMeasureNull, OlapFromServiceEnum dataSourceTypeEnum) {
        // 查询语句对象
        SelectCommandInfo queryInfo = new SelectCommandInfo();
        // 添加主维度及其成员
        queryInfo.addDims(mainDimNumber);
        // 添加度量
        queryInfo.addMeasures("FMONEY");


        // Each dimension number is paired with 1 or 2 and handed to FAFOlapDataStatisticsTask
        // together with ignoreMeasureNull. The task, not this method, interprets these while
        // reading rows. The query lists the main dimension first, then FMONEY, then the split
        // dimension if there is one.
        IDataMapEntry<String, Integer> mainDim = new IDataMapEntry<>(mainDimNumber, 1);
        FAFOlapDataStatisticsTask statisticsTask;
        // A null splitDimNumber produces a single-dimension task and a query over the main
        // dimension and FMONEY only.
        if (splitDimNumber != null) {
            queryInfo.addDims(splitDimNumber);
            IDataMapEntry<String, Integer> splitDim = new IDataMapEntry<>(splitDimNumber, 2);

            statisticsTask = new FAFOlapDataStatisticsTask(ignoreMeasureNull, mainDim, splitDim);
        } else {
            statisticsTask = new FAFOlapDataStatisticsTask(ignoreMeasureNull, mainDim);
        }

        // queryDimFilters is iterated without a null check, so callers must pass a map, possibly
        // an empty one. Each entry limits one dimension to the listed members.
        for (Map.Entry<String, Set<String>> filterEntry : queryDimFilters.entrySet()) {
            // 添加过滤维度及其成员：动态
            queryInfo.addFilter(filterEntry.getKey(), filterEntry.getValue().toArray(new String[0]));
        }
        // One connection is opened and closed for this single query, and the statistics task
        // consumes the whole reader inside it.
        return consumOlapServerConnectionOlapStatistics(cubeCatelog, olapConnection ->
                queryOlapDataToReaderOlapStatistics(olapConnection, queryInfo, (selectCommandInfo, dataReader) -> {
                    return statisticsTask.processOlapQueryReader(selectCommandInfo, dataReader);
                }), dataSourceTypeEnum);
    }

    /**
     * 查询OLAP服务中存在的维度成员
     *
     * @param cubeCatelog                 数据源连接参数
     * @param dimNumber 维度编码
     * @param queryDimFilters             查询维度及其维度成员
     * @param dataSourceTypeEnum          数据源类型枚举
     * @return 存在于OLAP服务中的维度成员集合
     */
    public static Set<String> queryDimMember(final String cubeCatelog, final String dimNumber, final Map<String, Set<String>> queryDimFilters, OlapFromServiceEnum dataSourceTypeEnum) {
        // This is a distinct select over one dimension, so each member comes back at most once.
        DistinctSelectCommandInfo queryInfo = new DistinctSelectCommandInfo();
        queryInfo.addDims(dimNumber);
        // A null filter map means no restriction. Unlike queryDimMemComboStatistics, null is
        // accepted here.
        if (queryDimFilters != null) {
            for (Map.Entry<String, Set<String>> filterEntry : queryDimFilters.entrySet()) {
                // 添加过滤维度及其成员：动态
                queryInfo.addFilter(filterEntry.getKey(), filterEntry.getValue().toArray(new String[0]));
            }
        }
        return consumOlapServerConnection(cubeCatelog, olapConnection -> {
            return queryOlapDataToReader(olapConnection, queryInfo, (selectCommandInfo, dataReader) -> {
                Set<String> dimMembers = new HashSet<>(50);
                // A one-slot buffer is reused for every row because the query selects exactly one
                // column. getValues overwrites slot 0 on each row, and the HashSet drops any
                // repeated value.
                Object[] rowBuffer = new Object[1];
                while (dataReader.next()) {
                    dataReader.getValues(rowBuffer);
                    dimMembers.add(rowBuffer[0].toString());
                }
                return dimMembers;
            });
        }, dataSourceTypeEnum);
    }

    /**
     * 获取存在于OLAP服务的维度成员
     *
     * @param cubeCatelog                 数据源连接参数
     * @param dimNumber 维度编码
     * @param memeberValBuf               维度成员条件
     * @param dataSourceTypeEnum          数据源类型枚举
     * @param queryDimFilters             查询维度及其维度成员
     * @return 存在于OLAP服务的维度成员集合
     */
    public static Set<String> getValidDimMemberSet(final String cubeCatelog, final String dimNumber, String[] memeberValBuf, OlapFromServiceEnum dataSourceTypeEnum, Map<String, Set<String>> queryDimFilters) {
        Set<String> dimMemberSet;
        // With no candidate members, the result is every member of the dimension that the OLAP
        // source returns under the given member filters.
        if (memeberValBuf == null) {
            dimMemberSet = queryDimMember(cubeCatelog, dimNumber, queryDimFilters, dataSourceTypeEnum);
        } else {
            dimMemberSet = new HashSet<>(Arrays.asList(memeberValBuf));
            // Candidates are kept as given when isDimMemberExisted reports true. Only on false is
            // the full member list fetched and the candidates narrowed to it. For example,
            // candidates {A,B,C} with OLAP members {A,C,D} give {A,C} on that path.
            if (!isDimMemberExisted(cubeCatelog, dimNumber, dataSourceTypeEnum, memeberValBuf)) {
                Set<String> olapDimMembers = queryDimMember(cubeCatelog, dimNumber, null, dataSourceTypeEnum);
                dimMemberSet.retainAll(olapDimMembers);
            }
        }
        return dimMemberSet;
    }

    /**
     * 校验维度成员
     *
     * @param dimensionFilters   维度成员集合
     * @param taskId             任务ID
     * @param cubeNumber         立方体编码
     * @param dataSourceTypeEnum 数据源类型枚举
     * @return 校验后的维度成员
     */
    public static Map<String, Set<String>> validateDimMemTasks(Map<String, Set<String>> dimensionFilters, Long taskId, String cubeNumber, OlapFromServiceEnum dataSourceTypeEnum) {
        // 当前提取任务事件订阅消费者
        FAFWorkTaskStatusConsumer statusConsumer = FAFWorkTaskStatusConsumer.getInstance();
        // One future is created per dimension. The LinkedList keeps submission order, and the
        // results are joined in that order below.
        List<Future<Object>> validateDimMemTasks = new LinkedList<>();
        // This counter counts started tasks and is shared by all worker lambdas. It is an
        // AtomicInteger because the tasks may increment it concurrently.
        AtomicInteger validateDimMemTaskCnt = new AtomicInteger(0);
        for (Map.Entry<String, Set<String>> dimMemberEntry : dimensionFilters.entrySet()) {
            final String verifyDimNumber = dimMemberEntry.getKey();
            validateDimMemTasks.add(IDataWorkTaskManager.getInstance().submit(() -> {
                // The start message reports how many tasks have started so far and always shows
                // zero completed. With three dimensions, the messages show 1, 2 and 3 started, in
                // whatever order the tasks begin.
                int taskCnt = validateDimMemTaskCnt.incrementAndGet();
                statusConsumer.updateCachedWorkTaskStatusEvent(taskId,
                        String.format(ResManager.loadKDString("启动成员的有效性校验中。（验证任务数：%1$s；已完成验证数：%2$s）", "KdOlapServerHelper_5", "fi-psa-common", new Object[0]),
                                taskCnt, 0));
                // Each task checks one dimension's selected members against the OLAP source. It
                // returns a single-entry map keyed by that dimension number.
                Set<String> validDimMemberSet = KdOlapServerHelper.getValidDimMemberSet(cubeNumber, verifyDimNumber, dimMemberEntry.getValue().toArray(new String[0]), dataSourceTypeEnum, null);
                Map<String, Set<String>> resultMap = new HashMap<>(1);
                resultMap.put(verifyDimNumber, validDimMemberSet);
                return resultMap;
            }, true));
        }

        // 符合条件的维度成员
        Map<String, Set<String>> qualifyDimFilterMap = new HashMap<>(dimensionFilters.size());
        // Counts only dimensions whose validation kept at least one member, because empty ones
        // skip the increment.
        int i = 0;
        // 无数据的维度
        StringBuilder invalidDimensions = new StringBuilder();
        // f.get() blocks, so results are taken strictly in submission order. The first task that
        // fails ends the loop with a KDBizException, and the remaining futures are not awaited.
        for (Future<Object> f : validateDimMemTasks) {
            try {
                // 单维度校验后的维度成员合集
                Map<String, Set<String>> dimFilters = (Map<String, Set<String>>) f.get();
                // Each task returns exactly one entry, so the first entry is the whole result.
                Map.Entry<String, Set<String>> dimFilterEntry = dimFilters.entrySet().iterator().next();
                // A dimension with no surviving members is left out of the result map. Its number
                // is collected so that one error can name every such dimension after all tasks are
                // joined.
                if (dimFilterEntry.getValue().isEmpty()) {
                    invalidDimensions.append(dimFilterEntry.getKey()).append(", ");
                    continue;
                }
                qualifyDimFilterMap.putAll(dimFilters);
                // The progress message pairs the total started count with the number of dimensions
                // accepted so far.
                statusConsumer.updateCachedWorkTaskStatusEvent(taskId,
                        String.format(ResManager.loadKDString("等待成员的有效性校验完成。（验证任务数：%1$s；已完成验证数：%2$s）", "KdOlapServerHelper_6", "fi-psa-common", new Object[0]),
                                validateDimMemTaskCnt.get(), ++i));
            } catch (Exception e) {
                throw new KDBizException(e, new ErrorCode("", e.getMessage()));
            }
        }
        statusConsumer.updateCachedWorkTaskStatusEvent(taskId, ResManager.loadKDString("获取维度成员映射。", "KdOlapServerHelper_7", "fi-psa-common", new Object[0]));
        // Each invalid dimension was appended with a trailing ", ", so the last two characters are
        // cut. For example, "A, B, " becomes "A, B".
        if (!invalidDimensions.toString().isEmpty()) {
            throw new KDBizException(String.format(ResManager.loadKDString("维度（%s）所选择的成员均无效，请重新选择。", "KdOlapServerHelper_8", "fi-psa-common", new Object[0]),
                    invalidDimensions.substring(0, invalidDimensions.length() - 2)));
        }
        return qualifyDimFilterMap;
    }

    /**
     * 获取使用到的维度成员
     *
     * @param dimNumbers         待查找的维度编码集合
     * @param dimensionFilters   维度成员条件集合
     * @param cubeNumber         数据源连接参数
     * @param dataSourceTypeEnum 数据源类型枚举
     * @return 各维度使用到的维度成员
     */
    public static Map<String, Set<String>> acquireUsedDimMemTasks(Set<String> dimNumbers, Map<String, Set<String>> dimensionFilters, String cubeNumber, OlapFromServiceEnum dataSourceTypeEnum) {
        // Follows the same fan-out-and-join pattern as validateDimMemTasks, but no candidate
        // members are passed. Each task yields what getValidDimMemberSet returns for a null
        // candidate array, and empty sets are kept rather than rejected.
        List<Future<Object>> usedDimMemTasks = new LinkedList<>();
        Map<String, Set<String>> usedDimMemberMap = new HashMap<>(dimNumbers.size());
        for (final String dimNumber : dimNumbers) {
            usedDimMemTasks.add(IDataWorkTaskManager.getInstance().submit(() -> {
                Set<String> usedDimMemberSet = getValidDimMemberSet(cubeNumber, dimNumber, null, dataSourceTypeEnum, dimensionFilters);
                Map<String, Set<String>> resultMap = new HashMap<>(1);
                resultMap.put(dimNumber, usedDimMemberSet);
                return resultMap;
            }, true));
        }
        for (Future<Object> f : usedDimMemTasks) {
            try {
                Map<String, Set<String>> dimFilters = (Map<String, Set<String>>) f.get();
                // dimNumbers is a Set, so each key arrives once and putAll never overwrites an
                // earlier dimension.
                usedDimMemberMap.putAll(dimFilters);
            } catch (Exception e) {
                // The first failed future aborts the join, and its exception is wrapped with its
                // message.
                throw new KDBizException(e, new ErrorCode("", e.getMessage()));
            }
        }
        return usedDimMemberMap;
    }

    /**
     * 校验提取的olap数据
     * @param extractingDTO olap提取数据dto
     * @param dto 提取数据dto
     * @return 同时存在组织和期间时为true，否则为false
     */
    public static boolean checkExtractingOlapData(OlapDataExtractingDTO extractingDTO, DataExtractingDTO dto){
        //是否存在组织，只需要满足任意一个组织
        boolean existOrg = false;
        //是否存在期间，只需要满足任意一个期间
        boolean existPeriod = false;
        // Only relationships whose target dimension is the org or period dimension of dto are
        // examined. Null entries are skipped, and all others are ignored.
        List<MappingRelationShipDTO> mappingRelationShipDTOs = extractingDTO.getMappingRelationShipDTOs();
        for (MappingRelationShipDTO mappingRelationShipDTO : mappingRelationShipDTOs) {
            if(mappingRelationShipDTO == null){
                continue;
            }
            if (dto.getOrgDimNumber().equals(mappingRelationShipDTO.getTargetDimensionNumber())) {
                Collection<Object> orgIds = mappingRelationShipDTO.getDimMembersIdMapping().values();
                for (Object orgId : orgIds) {
                    // Mapped ids may be boxed as Long or Integer. An Integer is converted to Long
                    // before the lookup, because a Set of Long never equals-matches an Integer
                    // key; for example, Integer 101 becomes 101L. Values of any other type never
                    // count.
                    if(orgId instanceof Long && dto.getOrgIdSet().contains(orgId)){
                        existOrg = true;
                    }else if(orgId instanceof Integer && dto.getOrgIdSet().contains(Long.parseLong(orgId.toString()))){
                        existOrg = true;
                    }
                }
            } else if (dto.getPeriodDimNumber().equals(mappingRelationShipDTO.getTargetDimensionNumber())) {
                Collection<Object> periodIds = mappingRelationShipDTO.getDimMembersIdMapping().values();
                for (Object periodId : periodIds) {
                    if(periodId instanceof Long && dto.getPeriodIdSet().contains(periodId)){
                        existPeriod = true;
                    }else if(periodId instanceof Integer && dto.getPeriodIdSet().contains(Long.parseLong(periodId.toString()))){
                        existPeriod = true;
                    }
                }
            }
        }
        // One matching org and one matching period anywhere in the mappings are enough. The loop
        // keeps scanning even after both are found.
        return existOrg && existPeriod;
    }

    /**
     * 校验OLAP服务中不存在的提取参数。
     * @param dataExtDTO 提取参数。
     * @param dataSchemeDynColl 当前数据方案集合。
     * @return 不存在的参数。
     */
    public static String checkValidateOlapQuery(DataExtractingDTO dataExtDTO, DynamicObjectCollection dataSchemeDynColl) {
        StringBuilder tips = new StringBuilder();
        for (DynamicObject schemeObj: dataSchemeDynColl) {
            // Only schemes whose data source type is EPM or BCM are checked. All other types are
            // skipped.
            DataSourceTypeEnum entityType = DataSourceTypeEnum.getEnum(schemeObj.getString("datasource.datasource_type"));
            if (!(DataSourceTypeEnum.EPM == entityType || DataSourceTypeEnum.BCM == entityType)) {
                continue;
            }
            OlapDataExtractingDTO extractingDTO = FAFSyncDataSchemeHelper.buildOlapDataExtractingDTO(schemeObj.getLong("id"), dataExtDTO.getOrgIdSet(), dataExtDTO.getPeriodIdSet());
            // A null DTO from FAFSyncDataSchemeHelper means there is nothing to compare for that
            // scheme.
            if (extractingDTO != null) {
                extractingDTO.buildExtractingValues();
                String unRelationParamTips = checkUnRelationParamTips(extractingDTO, dataExtDTO);
                if (StringUtils.isNotEmpty(unRelationParamTips)) {
                    tips.append(unRelationParamTips);
                }
            }
        }
        // Returns null, not an empty string, when no scheme produced a tip, so callers must test
        // for null.
        return tips.length() == 0 ? null : tips.toString();
    }

    /**
     * 数据方案提取时的参数
     * @param extractingDTO 链接OLAP服务的提取参数。
     * @param dto 传递的提取参数。
     * @return 不存在的参数。
     */
    public static String checkUnRelationParamTips(OlapDataExtractingDTO extractingDTO, DataExtractingDTO dto) {
        // Org and period tips are built separately and joined with orgs first, whatever the order
        // of the mappings.
        StringBuilder orgTips = new StringBuilder();
        StringBuilder periodTips = new StringBuilder();
        List<MappingRelationShipDTO> relationShipDTOS = extractingDTO.getMappingRelationShipDTOs();
        for (MappingRelationShipDTO relationShipDTO : relationShipDTOS) {
            if(relationShipDTO == null){
                continue;
            }
            String targetDimensionNumber = relationShipDTO.getTargetDimensionNumber();
            if (targetDimensionNumber.equals(dto.getOrgDimNumber())) {
                Collection<Object> relationOrgSet = relationShipDTO.getDimMembersIdMapping().values();
                // The requested ids are copied so removeAll leaves dto's set untouched. What
                // remains are requested orgs with no mapping; for example, requested {1,2,3} with
                // mapped {1} leaves {2,3}.
                Set<Long> orgIdSet = new HashSet<>(dto.getOrgIdSet());
                Set<Long> relationOrgLongIdSet =  new HashSet<>(orgIdSet.size());
                for (Object orgId : relationOrgSet) {
                    // Integer ids are converted to Long so that removeAll can match them against
                    // the Long ids requested.
                    if (orgId instanceof  Integer) {
                        relationOrgLongIdSet.add(Long.parseLong(orgId.toString()));
                    } else if (orgId instanceof Long) {
                        relationOrgLongIdSet.add((Long)orgId);
                    }
                }
                orgIdSet.removeAll(relationOrgLongIdSet);
                if (!orgIdSet.isEmpty()) {
                    // Names come from the cached bos_org entities. The separator depends on the
                    // size of the loaded map, so the last loaded name ends with "。" and earlier
                    // names end with "、".
                    Map<Object, DynamicObject> orgEntity = BusinessDataServiceHelper.loadFromCache(orgIdSet.toArray(), "bos_org");
                    orgTips.append(ResManager.loadKDString("组织：", "KdOlapServerHelper_9", "fi-psa-common", new Object[0]));
                    int i = 0;
                    for (DynamicObject value : orgEntity.values()) {
                        if (i == orgEntity.size() - 1) {
                            orgTips.append(value.getString("name")).append("。");
                        } else {
                            orgTips.append(value.getString("name")).append("、");
                        }
                        i++;
                    }
                    orgTips.append("\n\r");
                }

            } else if (targetDimensionNumber.equals(dto.getPeriodDimNumber())) {
                Collection<Object> relationPeriodSet = relationShipDTO.getDimMembersIdMapping().values();
                Set<Long> relationPeriodLongIdSet = new HashSet<>(relationPeriodSet.size());
                for (Object periodId : relationPeriodSet) {
                    if (periodId instanceof Integer) {
                        relationPeriodLongIdSet.add(Long.parseLong(periodId.toString()));
                    } else if (periodId instanceof Long) {
                        relationPeriodLongIdSet.add((Long) periodId);
                    }
                }
                Set<Long> periodIdSet = new HashSet<>(dto.getPeriodIdSet());
                // The requested period ids are copied before removing mapped ids, so only unmapped
                // periods remain.
                periodIdSet.removeAll(relationPeriodLongIdSet);
                if (!periodIdSet.isEmpty()) {
                    periodTips.append(ResManager.loadKDString("期间：", "KdOlapServerHelper_10", "fi-psa-common", new Object[0]));
                    // Period names are loaded from the base-data entity that
                    // dto.getPeriodBaseData() names, and are joined the same way as organizations.
                    Map<Object, DynamicObject> periodEntity = BusinessDataServiceHelper.loadFromCache(periodIdSet.toArray(), dto.getPeriodBaseData());
                    int i = 0;
                    for (DynamicObject value : periodEntity.values()) {
                        if (i == periodEntity.size() - 1) {
                            periodTips.append(value.getString("name")).append("。");
                        } else {
                            periodTips.append(value.getString("name")).append("、");
                        }
                        i++;
                    }
                    periodTips.append("\n\r");
                }
            }
        }
        // The result is empty when no requested id is left unmapped. A dimension with no matching
        // relationship at all adds no tip.
        return orgTips.append(periodTips).toString();
    }


    /**
     * 校验类型为BCM或EPM系统的同步数据方案
     *
     * @return 校验不通过的提示信息，通过时为空字符串
     */
    public static String validateSyncSchemaInTypeOfEpmOrBcm(Long analysisModelId) {
        // An empty string is returned both when every check passes and when the model has no
        // enabled EPM or BCM scheme.
        Collection<DynamicObject> syncSchemasInTypeOfEpmOrBcm = getSyncSchemasInTypeOfEpmOrBcm(analysisModelId);
        if (CollectionUtils.isEmpty(syncSchemasInTypeOfEpmOrBcm)) {
            return "";
        }

        // Distinct data-source ids load each configuration once, even when several schemes share
        // it.
        Object[] dataSourceIds = syncSchemasInTypeOfEpmOrBcm.stream().map(syncSchema -> syncSchema.getLong("datasource_id")).distinct().toArray();
        Map<Object, DynamicObject> dataSourceIdMap = BusinessDataServiceHelper.loadFromCache(dataSourceIds, "psa_datasourceconfig");
        List<EpmOlapRequestParam> epmOlapRequestParams = new ArrayList<>(2);
        List<BcmOlapRequestParam> bcmOlapRequestParams = new ArrayList<>(2);
        for (DynamicObject syncSchema : syncSchemasInTypeOfEpmOrBcm) {
            DynamicObject datasource = dataSourceIdMap.get(syncSchema.getLong("datasource_id"));
            DataSourceConfigModel dataSourceConfigModel = new DataSourceConfigModel();
            dataSourceConfigModel.loadFromDynamicObject(datasource);
            // 数据源名称及编码
            Map<String, Object> params = new HashMap<>();
            // The "name[number]" label is stored on each request parameter, so whichever check
            // fails can name the offending data source in its message.
            params.put("dataSourceNameNumber", String.format("%1$s[%2$s]", datasource.getString("name"), datasource.getString("number")));
            DataSourceTypeEnum dataSourceTypeEnum = dataSourceConfigModel.getDataSourceTypeEnum();
            // Each request parameter is cast to the subtype that matches its data-source type. Any
            // other type stops validation with an exception instead of a message.
            switch (dataSourceTypeEnum) {
                case EPM:
                    EpmOlapRequestParam epmOlapRequestParam = (EpmOlapRequestParam) dataSourceConfigModel.getOlapRequestParam();
                    epmOlapRequestParam.setCustomParam(params);
                    epmOlapRequestParams.add(epmOlapRequestParam);
                    break;
                case BCM:
                    BcmOlapRequestParam bcmOlapRequestParam = (BcmOlapRequestParam) dataSourceConfigModel.getOlapRequestParam();
                    bcmOlapRequestParam.setCustomParam(params);
                    bcmOlapRequestParams.add(bcmOlapRequestParam);
                    break;
                default:
                    throw new KDBizException(ResManager.loadKDString("存在系统不支持的数据源类型。", "KdOlapServerHelper_11", "fi-psa-common", new Object[0]));
            }

        }
        // Existence is checked with one primary-key query per object kind. Ids are collected into
        // sets first, so duplicates collapse in each IN filter.
        List<Object> existEpmModuleIds = QueryServiceHelper.queryPrimaryKeys(
                "epm_model", new QFilter("id", "in", epmOlapRequestParams.stream().map(OlapRequestParam::getModuleId).collect(Collectors.toSet())).toArray(), null, -1);
        List<Object> existEpmModelIds = QueryServiceHelper.queryPrimaryKeys(
                "eb_businessmodel", new QFilter("id", "in", epmOlapRequestParams.stream().map(EpmOlapRequestParam::getModelId).collect(Collectors.toSet())).toArray(), null, -1);
        List<Object> existEpmDataSetIds = QueryServiceHelper.queryPrimaryKeys(
                "eb_dataset", new QFilter("id", "in", epmOlapRequestParams.stream().map(EpmOlapRequestParam::getDatasetId).collect(Collectors.toSet())).toArray(), null, -1);

        // Checks run in a fixed order: EPM system, EPM business model, EPM dataset, then BCM
        // system and BCM org view. Only the first missing reference is reported, and findAny
        // picks any one offending parameter when several fail.
        Optional<EpmOlapRequestParam> anyEpmSystem = epmOlapRequestParams.stream().filter(param -> !existEpmModuleIds.contains(param.getModuleId())).findAny();
        if (anyEpmSystem.isPresent()) {
            EpmOlapRequestParam epmOlapRequestParam = anyEpmSystem.get();
            return String.format(ResManager.loadKDString("数据源参数（%s）所选预算体系不存在，请检查是否已被删除。", "KdOlapServerHelper_12", "fi-psa-common", new Object[0]),
                    epmOlapRequestParam.getCustomParam().get("dataSourceNameNumber"));
        }
        Optional<EpmOlapRequestParam> anyEpmModel = epmOlapRequestParams.stream().filter(param -> !existEpmModelIds.contains(param.getModelId())).findAny();
        if (anyEpmModel.isPresent()) {
            EpmOlapRequestParam epmOlapRequestParam = anyEpmModel.get();
            return String.format(ResManager.loadKDString("数据源参数（%s）所选业务模型不存在，请检查是否已被删除。", "KdOlapServerHelper_13", "fi-psa-common", new Object[0]),
                    epmOlapRequestParam.getCustomParam().get("dataSourceNameNumber"));
        }
        Optional<EpmOlapRequestParam> anyEpmDataSet = epmOlapRequestParams.stream().filter(param -> !existEpmDataSetIds.contains(param.getDatasetId())).findAny();
        if (anyEpmDataSet.isPresent()) {
            EpmOlapRequestParam epmOlapRequestParam = anyEpmDataSet.get();
            return String.format(ResManager.loadKDString("数据源参数（%s）所选数据集不存在，请检查是否已被删除。", "KdOlapServerHelper_14", "fi-psa-common", new Object[0]),
                    epmOlapRequestParam.getCustomParam().get("dataSourceNameNumber"));
        }
        // BCM objects are queried only after all EPM checks have passed.
        List<Object> existBcmModuleIds = QueryServiceHelper.queryPrimaryKeys(
                "bcm_model", new QFilter("id", "in", bcmOlapRequestParams.stream().map(OlapRequestParam::getModuleId).collect(Collectors.toSet())).toArray(), null, -1);
        List<Object> existBcmOrgViewIds = QueryServiceHelper.queryPrimaryKeys(
                "bcm_cslscheme", new QFilter("id", "in", bcmOlapRequestParams.stream().map(BcmOlapRequestParam::getOrgViewId).collect(Collectors.toSet())).toArray(), null, -1);

        Optional<BcmOlapRequestParam> anyBcmSystem = bcmOlapRequestParams.stream().filter(param -> !existBcmModuleIds.contains(param.getModuleId())).findAny();
        if (anyBcmSystem.isPresent()) {
            BcmOlapRequestParam bcmOlapRequestParam = anyBcmSystem.get();
            return String.format(ResManager.loadKDString("数据源参数（%s）所选的合并体系不存在，请检查是否已被删除。", "KdOlapServerHelper_15", "fi-psa-common", new Object[0]),
                    bcmOlapRequestParam.getCustomParam().get("dataSourceNameNumber"));

        }
        Optional<BcmOlapRequestParam> anyBcmOrgView = bcmOlapRequestParams.stream().filter(param -> !existBcmOrgViewIds.contains(param.getOrgViewId())).findAny();
        if (anyBcmOrgView.isPresent()) {
            return String.format(ResManager.loadKDString("数据源参数（%s）所选的组织视图不存在，请检查是否已被删除。", "KdOlapServerHelper_16", "fi-psa-common", new Object[0]),
                    anyBcmOrgView.get().getCustomParam().get("dataSourceNameNumber"));
        }
        return "";
    }

    /**
     * 查询类型为BCM或EPM系统的同步数据方案
     *
     * @return 分析模型下已启用的BCM或EPM同步数据方案
     */
    public static Collection<DynamicObject> getSyncSchemasInTypeOfEpmOrBcm(Long analysisModelId) {
        // 按分析模型、数据源类型及启用状态过滤同步数据方案
        QFilter modelFilter = new QFilter("analysismodel", "=", analysisModelId);
        // The scheme filters cover the given analysis model, enabled state "1", and a data source
        // of type BCM or EPM. Only id, name and datasource are requested for the loaded objects.
        QFilter sourceTypeFilter = new QFilter("datasource.datasource_type", "in", new String[]{DataSourceTypeEnum.BCM.getCode(), DataSourceTypeEnum.EPM.getCode()});
        QFilter enableFilter = new QFilter("enable", "=", "1");

        return BusinessDataServiceHelper.loadFromCache(
                "psa_syncdataschema",
                "id,name,datasource",
                new QFilter[]{modelFilter, enableFilter,
                sourceTypeFilter }).values();
    }

}
