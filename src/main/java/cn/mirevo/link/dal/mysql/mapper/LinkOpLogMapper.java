/*
 * Declares the MyBatis data access for LinkOpLog operation records: plain single-row CRUD is
 * inherited from the tk.mybatis generic Mapper, and MyBatis maps each declared method to a
 * statement of the same name. Methods with several arguments rely on their @Param values, which
 * are the names the statements see, so renaming only a Java parameter changes nothing, while
 * changing an @Param value breaks the binding. The int-returning updates and deletes give the
 * affected row count reported by the driver.
 */
package cn.mirevo.link.dal.mysql.mapper;

import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.entity.LinkOpLogCriteria;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;

public interface LinkOpLogMapper extends Mapper<LinkOpLog> {
    int deleteByFilter(LinkOpLogCriteria criteria);

    /**
     * 更新请求信息
     *
     * @param requestId
     * @param status
     * @param body
     * @return
     */
    int updateByRequestId(@Param("requestId") String requestId, @Param("status") int status, @Param("body") String body);

    /**
     * 更新ack状态
     * @param id
     * @param ackStatus
     * @return
     */
    int updateAckById(@Param("id") Long id, @Param("ackStatus") int ackStatus);

    /**
     * 查询未发送的信息
     *
     * @return
     */
    List<LinkOpLog> selectReadyOpInfo();

    List<LinkOpLog> selectTimeOutOpInfo();

    /**
     * 查询信息
     *
     * @param requestId
     * @return
     */
    LinkOpLog selectByRequestId(String requestId);

    /**
     * 查询detail
     *
     * @param requestId
     * @return
     */
    LinkOpLog queryByRequestId(String requestId);
    /**
     * 根据requestId列表和状态，查询操作记录
     *
     * @param requestIds
     * @param status
     * @return
     */
    List<LinkOpLog> selectOpLogs(@Param("requestIds") List<String> requestIds, @Param("status") int status);

    /**
     * 更新状态
     *
     * @param status     状态
     * @param updateTime 上次更新时间
     * @param ids        ids
     * @return 更新条数
     */
    int updateBatch(@Param("status") int status,
                    @Param("updateTime") Date updateTime,
                    @Param("list")Collection<Long> ids);
    /**
     * 未发送时，更新状态
     *
     * @param status     状态
     * @param updateTime 上次更新时间
     * @param ids        ids
     * @return 更新条数
     */
    int updateBatchWhenNotSend(@Param("status") int status,
                    @Param("updateTime") Date updateTime,
                    @Param("list")Collection<Long> ids);
    /**
     * 根据wid、cmd和channel，查询列表
     *
     * @param wid
     * @param cmd
     * @return
     */
    List<LinkOpLog> selectOpLogsForPrepared(@Param("wid") String wid,
                                                  @Param("cmd") int cmd,
                                                  @Param("channel") int channel);



    List<LinkOpLog> queryNotSendAccept(@Param("id") Long id,
                                       @Param("wid") String wid,
                                       @Param("cmd") int cmd
                                       );

    /**
     * Whole LinkOpLog objects are passed under the name list, so the statement takes each row's
     * values from the element's fields rather than from separate arguments.
     */
    int batchUpdateEstOpDate(@Param("list") List<LinkOpLog> orderList);

    /**
     * 获取当前时间，mysql
     * @return
     */
    Date selectNow();

    /**
     * 查询设备上跟客户相关的任务
     * @param types
     * @param fkId
     * @param openId
     * @return
     */
    List<String> queryWeworkIdByTypeAndFK(@Param("types") Collection<Integer> types,
                                          @Param("fkId1") Long fkId,
                                          @Param("fkStr") String openId);
    /**
     * As in queryWeworkIdByTypeAndFK, fkId is bound under the name fkId1 and openId under fkStr,
     * so those are the names to use in the statement.
     */
    List<LinkOpLog> querySimpleDtoByTypeAndFK(@Param("type") int type,
                                          @Param("fkId1") Long fkId,
                                          @Param("fkStr") String openId,
                                          @Param("afterNow") boolean afterNow);

    /**
     * id is a primitive long and so can never be null, unlike the boxed Long ids taken elsewhere
     * in this mapper.
     */
    List<LinkOpLog> queryNeedMoveByIdAndType(@Param("id") long id,
                                             @Param("wids") Collection<String> wids,
                                             @Param("types") Collection<Integer> types,
                                             @Param("channel") int channel,
                                             @Param("cmds") Collection<Integer> cmds);

    /**
     * Takes LinkOpLog objects as search input, bound as dtos, alongside a collection of cmd
     * values.
     */
    List<LinkOpLog> queryLatestEstopDateLinkLog(@Param("dtos") Collection<LinkOpLog> dtos, @Param("cmds") Collection<Integer> cmds);

    /**
     * withBody is an int flag, not a boolean.
     */
    List<LinkOpLog> queryLogExtBasicInfo(@Param("linkId") Long linkId,
                                         @Param("requestId") String requestId,
                                         @Param("fkId") Long fkId,
                                         @Param("fkStr") String fkStr,
                                         @Param("type") Integer type,
                                         @Param("withBody") int withBody);

    /**
     * Both filters are boxed types, so a caller can pass null for either.
     */
    List<LinkOpLog> queryNotSendTask(@Param("fkId") Long fkId,
                                     @Param("type") Integer type);

    /**
     * ids use the name list, the same name that updateBatch and updateBatchWhenNotSend bind their
     * id collections to.
     */
    List<LinkOpLog> querySimpleByIdsAndStatus(@Param("list") Collection<Long> ids, @Param("status") Integer status);

    /**
     * Returns void, so callers get no count of inserted rows back.
     */
    void batchInsert(@Param("list") Collection<LinkOpLog> list);

    /**
     * fkType and fkTaskId keep their own names here, unlike the fkId1 and fkStr bindings used by
     * the foreign-key queries above.
     */
    List<String> querySendingRequestIds(@Param("weworkId") String weworkId,
                                        @Param("fkType") Integer fkType,
                                        @Param("fkTaskId") Long fkTaskId);
}
