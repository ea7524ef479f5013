/*
 * Builds WHERE conditions for link_op_log as SQL fragments with bound values, for the generic
 * Mapper's Example methods. A Criteria holds conditions joined by AND, oredCriteria lists the
 * groups, and orderByClause and distinct shape the query. For example,
 * createCriteria().andStatusLessThan(3).andCreateTimeGreaterThan(d) gives two single-value
 * criteria: "status <" with 3 and "create_time >" with d.
 */
package cn.mirevo.link.dal.mysql.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * link_op_log 的查询条件，供通用 Mapper 的 Example 方法使用
 */
@Data
public class LinkOpLogCriteria {
    protected String orderByClause;

    protected boolean distinct;

    protected List<Criteria> oredCriteria = new ArrayList<>();

    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        // Only the first call adds the new Criteria to oredCriteria; later calls return one that
        // is not in the list.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    public static class Criteria {
        protected List<Criterion> criteria = new ArrayList<>();

        /**
         * True once at least one condition has been added.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        protected void addCriterion(String condition, Object value, String property) {
            // Null is rejected with a RuntimeException that names the property; for example,
            // andStatusEqualTo(null) fails with "Value for status cannot be null".
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }

        public Criteria andStatusLessThan(Integer value) {
            addCriterion("status <", value, "status");
            return this;
        }

        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("create_time >", value, "createTime");
            return this;
        }

        public Criteria andUpdateTimeLessThan(Date value) {
            addCriterion("update_time <", value, "updateTime");
            return this;
        }
    }

    /**
     * 单值条件；其余取值方式保留给通用 Mapper 的 where 子句判断
     */
    @Data
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * This is the only constructor, so every criterion built here is single-value and the
         * other three kind flags stay false.
         */
        protected Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
            this.singleValue = true;
        }
    }
}
